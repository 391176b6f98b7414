// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Preventive (MP) hours. */
public final class MpTime extends AIndicator {

	private static final MpTime INSTANCE = new MpTime();

	private MpTime() {
		super("MpTime");
	}

	public static MpTime getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMpTime();
	}
}
