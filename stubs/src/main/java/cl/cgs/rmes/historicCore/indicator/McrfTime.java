// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCRF detentions. */
public final class McrfTime extends TypeTimeIndicator {

	private static final McrfTime INSTANCE = new McrfTime();

	private McrfTime() {
		super("McrfTime", TupleType.MCRF);
	}

	public static McrfTime getInstance() {
		return INSTANCE;
	}
}
