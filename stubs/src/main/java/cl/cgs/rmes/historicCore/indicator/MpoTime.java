// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MPO detentions. */
public final class MpoTime extends TypeTimeIndicator {

	private static final MpoTime INSTANCE = new MpoTime();

	private MpoTime() {
		super("MpoTime", TupleType.MPO);
	}

	public static MpoTime getInstance() {
		return INSTANCE;
	}
}
