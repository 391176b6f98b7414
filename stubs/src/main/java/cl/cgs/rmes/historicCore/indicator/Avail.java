// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Availability: (T - MC - MP) / T. */
public final class Avail extends AIndicator {

	private static final Avail INSTANCE = new Avail();

	private Avail() {
		super("Disponibilidad");
	}

	public static Avail getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getAvail();
	}
}
