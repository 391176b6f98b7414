// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of CP detentions. */
public final class CpTime extends TypeTimeIndicator {

	private static final CpTime INSTANCE = new CpTime();

	private CpTime() {
		super("CpTime", TupleType.CP);
	}

	public static CpTime getInstance() {
		return INSTANCE;
	}
}
