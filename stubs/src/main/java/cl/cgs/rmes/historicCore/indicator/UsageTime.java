// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Operating hours: T - MC - MP - OP. */
public final class UsageTime extends AIndicator {

	private static final UsageTime INSTANCE = new UsageTime();

	private UsageTime() {
		super("Tiempo de Uso");
	}

	public static UsageTime getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getOperatingHours();
	}
}
