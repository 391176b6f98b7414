// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCV detentions. */
public final class McvCount extends TypeCountIndicator {

	private static final McvCount INSTANCE = new McvCount();

	private McvCount() {
		super("McvCount", TupleType.MCV);
	}

	public static McvCount getInstance() {
		return INSTANCE;
	}
}
