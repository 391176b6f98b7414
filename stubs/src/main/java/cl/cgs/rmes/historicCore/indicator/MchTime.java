// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCH detentions. */
public final class MchTime extends TypeTimeIndicator {

	private static final MchTime INSTANCE = new MchTime();

	private MchTime() {
		super("MchTime", TupleType.MCH);
	}

	public static MchTime getInstance() {
		return INSTANCE;
	}
}
