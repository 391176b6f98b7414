// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of ONP detentions. */
public final class OnpTime extends TypeTimeIndicator {

	private static final OnpTime INSTANCE = new OnpTime();

	private OnpTime() {
		super("OnpTime", TupleType.ONP);
	}

	public static OnpTime getInstance() {
		return INSTANCE;
	}
}
