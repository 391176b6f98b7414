// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of ONP detentions. */
public final class OnpCount extends TypeCountIndicator {

	private static final OnpCount INSTANCE = new OnpCount();

	private OnpCount() {
		super("OnpCount", TupleType.ONP);
	}

	public static OnpCount getInstance() {
		return INSTANCE;
	}
}
