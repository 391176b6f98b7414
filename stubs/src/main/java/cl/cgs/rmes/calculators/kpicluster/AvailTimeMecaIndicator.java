// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Mechanical availability: (T - MC) / T. */
public final class AvailTimeMecaIndicator extends AIndicator {

	private static final AvailTimeMecaIndicator INSTANCE = new AvailTimeMecaIndicator();

	private AvailTimeMecaIndicator() {
		super("Disponibilidad Mecánica");
	}

	public static AvailTimeMecaIndicator getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getAvailMeca();
	}
}
