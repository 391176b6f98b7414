// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Effective usage: operating hours / T. */
public final class Ue extends AIndicator {

	private static final Ue INSTANCE = new Ue();

	private Ue() {
		super("Utilización Efectiva");
	}

	public static Ue getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getUe();
	}
}
