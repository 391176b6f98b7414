// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** OEE: availability x usage x performance. */
public final class Oee extends AIndicator {

	private static final Oee INSTANCE = new Oee();

	private Oee() {
		super("Efectividad Global");
	}

	public static Oee getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getOee();
	}
}
