// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of CP detentions. */
public final class CpCount extends TypeCountIndicator {

	private static final CpCount INSTANCE = new CpCount();

	private CpCount() {
		super("CpCount", TupleType.CP);
	}

	public static CpCount getInstance() {
		return INSTANCE;
	}
}
