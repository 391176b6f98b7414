// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DAAR detentions. */
public final class DaarTime extends TypeTimeIndicator {

	private static final DaarTime INSTANCE = new DaarTime();

	private DaarTime() {
		super("DaarTime", TupleType.DAAR);
	}

	public static DaarTime getInstance() {
		return INSTANCE;
	}
}
