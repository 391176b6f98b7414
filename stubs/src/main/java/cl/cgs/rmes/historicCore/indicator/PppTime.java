// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of PPP detentions. */
public final class PppTime extends TypeTimeIndicator {

	private static final PppTime INSTANCE = new PppTime();

	private PppTime() {
		super("PppTime", TupleType.PPP);
	}

	public static PppTime getInstance() {
		return INSTANCE;
	}
}
