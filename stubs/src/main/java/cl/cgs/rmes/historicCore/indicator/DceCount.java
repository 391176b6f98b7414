// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DCE detentions. */
public final class DceCount extends TypeCountIndicator {

	private static final DceCount INSTANCE = new DceCount();

	private DceCount() {
		super("DceCount", TupleType.DCE);
	}

	public static DceCount getInstance() {
		return INSTANCE;
	}
}
