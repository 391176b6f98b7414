// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Corrective (MC) detentions. */
public final class McCount extends AIndicator {

	private static final McCount INSTANCE = new McCount();

	private McCount() {
		super("McCount");
	}

	public static McCount getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMcCount();
	}
}
