// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCV detentions. */
public final class McvTime extends TypeTimeIndicator {

	private static final McvTime INSTANCE = new McvTime();

	private McvTime() {
		super("McvTime", TupleType.MCV);
	}

	public static McvTime getInstance() {
		return INSTANCE;
	}
}
