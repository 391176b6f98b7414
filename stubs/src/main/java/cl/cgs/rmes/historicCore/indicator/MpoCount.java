// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MPO detentions. */
public final class MpoCount extends TypeCountIndicator {

	private static final MpoCount INSTANCE = new MpoCount();

	private MpoCount() {
		super("MpoCount", TupleType.MPO);
	}

	public static MpoCount getInstance() {
		return INSTANCE;
	}
}
