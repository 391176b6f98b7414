// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCI detentions. */
public final class MciCount extends TypeCountIndicator {

	private static final MciCount INSTANCE = new MciCount();

	private MciCount() {
		super("MciCount", TupleType.MCI);
	}

	public static MciCount getInstance() {
		return INSTANCE;
	}
}
