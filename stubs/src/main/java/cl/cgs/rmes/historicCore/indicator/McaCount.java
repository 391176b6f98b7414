// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCA detentions. */
public final class McaCount extends TypeCountIndicator {

	private static final McaCount INSTANCE = new McaCount();

	private McaCount() {
		super("McaCount", TupleType.MCA);
	}

	public static McaCount getInstance() {
		return INSTANCE;
	}
}
