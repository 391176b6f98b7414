// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.properties.Configuration;

/** Creates a new metric on each call. */
public final class MetricFactory {

	private MetricFactory() {
	}

	public static ISsMetric getMetric(Configuration configuration) {
		return new SsMetric(configuration != null ? configuration.getMetricSource() : new MetricSource());
	}
}
