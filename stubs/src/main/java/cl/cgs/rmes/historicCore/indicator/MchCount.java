// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCH detentions. */
public final class MchCount extends TypeCountIndicator {

	private static final MchCount INSTANCE = new MchCount();

	private MchCount() {
		super("MchCount", TupleType.MCH);
	}

	public static MchCount getInstance() {
		return INSTANCE;
	}
}
