// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MO detentions. */
public final class MoTime extends TypeTimeIndicator {

	private static final MoTime INSTANCE = new MoTime();

	private MoTime() {
		super("MoTime", TupleType.MO);
	}

	public static MoTime getInstance() {
		return INSTANCE;
	}
}
