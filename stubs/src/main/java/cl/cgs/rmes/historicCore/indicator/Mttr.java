// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Mean hours of a corrective detention. */
public final class Mttr extends AIndicator {

	private static final Mttr INSTANCE = new Mttr();

	private Mttr() {
		super("MTTR");
	}

	public static Mttr getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMttr();
	}
}
