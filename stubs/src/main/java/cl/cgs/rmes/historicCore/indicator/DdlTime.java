// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DDL detentions. */
public final class DdlTime extends TypeTimeIndicator {

	private static final DdlTime INSTANCE = new DdlTime();

	private DdlTime() {
		super("DdlTime", TupleType.DDL);
	}

	public static DdlTime getInstance() {
		return INSTANCE;
	}
}
