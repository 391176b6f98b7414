// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCL detentions. */
public final class MclTime extends TypeTimeIndicator {

	private static final MclTime INSTANCE = new MclTime();

	private MclTime() {
		super("MclTime", TupleType.MCL);
	}

	public static MclTime getInstance() {
		return INSTANCE;
	}
}
