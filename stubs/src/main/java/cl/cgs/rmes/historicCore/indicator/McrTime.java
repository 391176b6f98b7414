// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Time of MCR detentions. */
public final class McrTime extends TypeTimeIndicator {

	private static final McrTime INSTANCE = new McrTime();

	private McrTime() {
		super("McrTime", TupleType.MCR);
	}

	public static McrTime getInstance() {
		return INSTANCE;
	}
}
