// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of DO detentions. */
public final class DoTime extends TypeTimeIndicator {

	private static final DoTime INSTANCE = new DoTime();

	private DoTime() {
		super("DoTime", TupleType.DO);
	}

	public static DoTime getInstance() {
		return INSTANCE;
	}
}
