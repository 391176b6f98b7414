// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCM detentions. */
public final class McmTime extends TypeTimeIndicator {

	private static final McmTime INSTANCE = new McmTime();

	private McmTime() {
		super("McmTime", TupleType.MCM);
	}

	public static McmTime getInstance() {
		return INSTANCE;
	}
}
