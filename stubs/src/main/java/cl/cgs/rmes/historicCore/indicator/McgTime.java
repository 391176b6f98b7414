// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCG detentions. */
public final class McgTime extends TypeTimeIndicator {

	private static final McgTime INSTANCE = new McgTime();

	private McgTime() {
		super("McgTime", TupleType.MCG);
	}

	public static McgTime getInstance() {
		return INSTANCE;
	}
}
