// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Corrective (MC) hours. */
public final class McTime extends AIndicator {

	private static final McTime INSTANCE = new McTime();

	private McTime() {
		super("McTime");
	}

	public static McTime getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMcTime();
	}
}
