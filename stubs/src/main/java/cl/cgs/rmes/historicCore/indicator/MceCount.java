// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCE detentions. */
public final class MceCount extends TypeCountIndicator {

	private static final MceCount INSTANCE = new MceCount();

	private MceCount() {
		super("MceCount", TupleType.MCE);
	}

	public static MceCount getInstance() {
		return INSTANCE;
	}
}
