// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCR detentions. */
public final class McrCount extends TypeCountIndicator {

	private static final McrCount INSTANCE = new McrCount();

	private McrCount() {
		super("McrCount", TupleType.MCR);
	}

	public static McrCount getInstance() {
		return INSTANCE;
	}
}
