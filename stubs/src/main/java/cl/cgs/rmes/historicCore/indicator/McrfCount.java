// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCRF detentions. */
public final class McrfCount extends TypeCountIndicator {

	private static final McrfCount INSTANCE = new McrfCount();

	private McrfCount() {
		super("McrfCount", TupleType.MCRF);
	}

	public static McrfCount getInstance() {
		return INSTANCE;
	}
}
