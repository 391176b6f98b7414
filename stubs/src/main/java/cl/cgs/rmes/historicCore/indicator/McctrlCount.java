// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCCTRL detentions. */
public final class McctrlCount extends TypeCountIndicator {

	private static final McctrlCount INSTANCE = new McctrlCount();

	private McctrlCount() {
		super("McctrlCount", TupleType.MCCTRL);
	}

	public static McctrlCount getInstance() {
		return INSTANCE;
	}
}
