// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DAAB detentions. */
public final class DaabCount extends TypeCountIndicator {

	private static final DaabCount INSTANCE = new DaabCount();

	private DaabCount() {
		super("DaabCount", TupleType.DAAB);
	}

	public static DaabCount getInstance() {
		return INSTANCE;
	}
}
