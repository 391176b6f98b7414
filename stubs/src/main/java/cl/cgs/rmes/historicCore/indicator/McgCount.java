// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of MCG detentions. */
public final class McgCount extends TypeCountIndicator {

	private static final McgCount INSTANCE = new McgCount();

	private McgCount() {
		super("McgCount", TupleType.MCG);
	}

	public static McgCount getInstance() {
		return INSTANCE;
	}
}
