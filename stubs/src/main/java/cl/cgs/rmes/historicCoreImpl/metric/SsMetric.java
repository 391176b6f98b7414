// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

/** Default metric: computes the values of a node over an interval from its merged detentions. */
public class SsMetric implements ISsMetric {

	private final MetricSource source;
	private MetricValues values = MetricValues.empty();

	public SsMetric(MetricSource source) {
		this.source = source;
	}

	@Override
	public void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval) {
		values = propagator.getTimeline(ss).compute(source, interval);
	}

	@Override
	public void calculate(RmesPropagationData data, IInterval interval) {
		values = data.getTimeline().compute(source, interval);
	}

	@Override
	public MetricValues getValues() {
		return values;
	}

	@Override
	public double get(IIndicator indicator) {
		return indicator.getValue(values);
	}

	@Override
	public double getMcCount() {
		return values.getMcCount();
	}

	@Override
	public double getMcTime() {
		return values.getMcTime();
	}

	@Override
	public double getMttr() {
		return values.getMttr();
	}
}
