// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCM detentions. */
public final class McmCount extends TypeCountIndicator {

	private static final McmCount INSTANCE = new McmCount();

	private McmCount() {
		super("McmCount", TupleType.MCM);
	}

	public static McmCount getInstance() {
		return INSTANCE;
	}
}
