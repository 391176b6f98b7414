// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCL detentions. */
public final class MclCount extends TypeCountIndicator {

	private static final MclCount INSTANCE = new MclCount();

	private MclCount() {
		super("MclCount", TupleType.MCL);
	}

	public static MclCount getInstance() {
		return INSTANCE;
	}
}
