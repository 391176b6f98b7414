// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of EFF detentions. */
public final class EffTime extends TypeTimeIndicator {

	private static final EffTime INSTANCE = new EffTime();

	private EffTime() {
		super("EffTime", TupleType.EFF);
	}

	public static EffTime getInstance() {
		return INSTANCE;
	}
}
