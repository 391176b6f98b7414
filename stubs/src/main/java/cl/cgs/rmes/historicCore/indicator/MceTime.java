// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCE detentions. */
public final class MceTime extends TypeTimeIndicator {

	private static final MceTime INSTANCE = new MceTime();

	private MceTime() {
		super("MceTime", TupleType.MCE);
	}

	public static MceTime getInstance() {
		return INSTANCE;
	}
}
