// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of PPP detentions. */
public final class PppCount extends TypeCountIndicator {

	private static final PppCount INSTANCE = new PppCount();

	private PppCount() {
		super("PppCount", TupleType.PPP);
	}

	public static PppCount getInstance() {
		return INSTANCE;
	}
}
