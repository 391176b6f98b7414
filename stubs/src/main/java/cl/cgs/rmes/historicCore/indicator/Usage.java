// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Usage: operating hours / (T - MC - MP). */
public final class Usage extends AIndicator {

	private static final Usage INSTANCE = new Usage();

	private Usage() {
		super("Utilización");
	}

	public static Usage getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getUsage();
	}
}
