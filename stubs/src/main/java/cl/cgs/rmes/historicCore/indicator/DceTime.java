// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DCE detentions. */
public final class DceTime extends TypeTimeIndicator {

	private static final DceTime INSTANCE = new DceTime();

	private DceTime() {
		super("DceTime", TupleType.DCE);
	}

	public static DceTime getInstance() {
		return INSTANCE;
	}
}
