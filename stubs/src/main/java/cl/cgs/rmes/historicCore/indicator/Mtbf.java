// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Mean operating hours between corrective detentions. */
public final class Mtbf extends AIndicator {

	private static final Mtbf INSTANCE = new Mtbf();

	private Mtbf() {
		super("MTBF");
	}

	public static Mtbf getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMtbf();
	}
}
