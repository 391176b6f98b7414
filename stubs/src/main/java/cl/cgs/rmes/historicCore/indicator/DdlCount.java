// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DDL detentions. */
public final class DdlCount extends TypeCountIndicator {

	private static final DdlCount INSTANCE = new DdlCount();

	private DdlCount() {
		super("DdlCount", TupleType.DDL);
	}

	public static DdlCount getInstance() {
		return INSTANCE;
	}
}
