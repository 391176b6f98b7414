// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DAAB detentions. */
public final class DaabTime extends TypeTimeIndicator {

	private static final DaabTime INSTANCE = new DaabTime();

	private DaabTime() {
		super("DaabTime", TupleType.DAAB);
	}

	public static DaabTime getInstance() {
		return INSTANCE;
	}
}
