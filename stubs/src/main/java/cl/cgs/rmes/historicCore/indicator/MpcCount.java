// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MPC detentions. */
public final class MpcCount extends TypeCountIndicator {

	private static final MpcCount INSTANCE = new MpcCount();

	private MpcCount() {
		super("MpcCount", TupleType.MPC);
	}

	public static MpcCount getInstance() {
		return INSTANCE;
	}
}
