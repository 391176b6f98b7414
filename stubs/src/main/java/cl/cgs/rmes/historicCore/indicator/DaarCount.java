// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DAAR detentions. */
public final class DaarCount extends TypeCountIndicator {

	private static final DaarCount INSTANCE = new DaarCount();

	private DaarCount() {
		super("DaarCount", TupleType.DAAR);
	}

	public static DaarCount getInstance() {
		return INSTANCE;
	}
}
