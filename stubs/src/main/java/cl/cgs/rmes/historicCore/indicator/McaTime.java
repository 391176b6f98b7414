// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCA detentions. */
public final class McaTime extends TypeTimeIndicator {

	private static final McaTime INSTANCE = new McaTime();

	private McaTime() {
		super("McaTime", TupleType.MCA);
	}

	public static McaTime getInstance() {
		return INSTANCE;
	}
}
