// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of EFF detentions. */
public final class EffCount extends TypeCountIndicator {

	private static final EffCount INSTANCE = new EffCount();

	private EffCount() {
		super("EffCount", TupleType.EFF);
	}

	public static EffCount getInstance() {
		return INSTANCE;
	}
}
