// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Count of DO detentions. */
public final class DoCount extends TypeCountIndicator {

	private static final DoCount INSTANCE = new DoCount();

	private DoCount() {
		super("DoCount", TupleType.DO);
	}

	public static DoCount getInstance() {
		return INSTANCE;
	}
}
