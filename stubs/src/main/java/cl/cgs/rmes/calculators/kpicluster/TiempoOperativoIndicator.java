// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Operating time (hours): T - MC - MP - OP. */
public final class TiempoOperativoIndicator extends AIndicator {

	private static final TiempoOperativoIndicator INSTANCE = new TiempoOperativoIndicator();

	private TiempoOperativoIndicator() {
		super("Tiempo Operativo");
	}

	public static TiempoOperativoIndicator getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getOperatingHours();
	}
}
