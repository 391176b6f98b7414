// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** Preventive (MP) detentions. */
public final class MpCount extends AIndicator {

	private static final MpCount INSTANCE = new MpCount();

	private MpCount() {
		super("MpCount");
	}

	public static MpCount getInstance() {
		return INSTANCE;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getMpCount();
	}
}
