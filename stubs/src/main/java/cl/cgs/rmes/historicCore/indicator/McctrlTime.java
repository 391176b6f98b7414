// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCCTRL detentions. */
public final class McctrlTime extends TypeTimeIndicator {

	private static final McctrlTime INSTANCE = new McctrlTime();

	private McctrlTime() {
		super("McctrlTime", TupleType.MCCTRL);
	}

	public static McctrlTime getInstance() {
		return INSTANCE;
	}
}
