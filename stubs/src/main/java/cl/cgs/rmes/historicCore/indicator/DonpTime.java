// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DONP detentions. */
public final class DonpTime extends TypeTimeIndicator {

	private static final DonpTime INSTANCE = new DonpTime();

	private DonpTime() {
		super("DonpTime", TupleType.DONP);
	}

	public static DonpTime getInstance() {
		return INSTANCE;
	}
}
