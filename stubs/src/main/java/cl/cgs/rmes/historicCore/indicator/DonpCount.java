// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DONP detentions. */
public final class DonpCount extends TypeCountIndicator {

	private static final DonpCount INSTANCE = new DonpCount();

	private DonpCount() {
		super("DonpCount", TupleType.DONP);
	}

	public static DonpCount getInstance() {
		return INSTANCE;
	}
}
