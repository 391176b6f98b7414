// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MO detentions. */
public final class MoCount extends TypeCountIndicator {

	private static final MoCount INSTANCE = new MoCount();

	private MoCount() {
		super("MoCount", TupleType.MO);
	}

	public static MoCount getInstance() {
		return INSTANCE;
	}
}
