// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MPC detentions. */
public final class MpcTime extends TypeTimeIndicator {

	private static final MpcTime INSTANCE = new MpcTime();

	private MpcTime() {
		super("MpcTime", TupleType.MPC);
	}

	public static MpcTime getInstance() {
		return INSTANCE;
	}
}
