// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCI detentions. */
public final class MciTime extends TypeTimeIndicator {

	private static final MciTime INSTANCE = new MciTime();

	private MciTime() {
		super("MciTime", TupleType.MCI);
	}

	public static MciTime getInstance() {
		return INSTANCE;
	}
}
