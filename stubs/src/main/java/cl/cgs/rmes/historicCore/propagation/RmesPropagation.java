// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.properties.Configuration;

/** Propagates a tree over an interval and hands each node's result to the processors. */
public class RmesPropagation {

	private final MetricSource source;

	public RmesPropagation(Configuration configuration) {
		this.source = configuration != null ? configuration.getMetricSource() : new MetricSource();
	}

	public void propagate(Subsystem root, IInterval interval, RmesPropagationChunkProcessor[] processors) throws RmesPropagationException {
		if (root == null || interval == null) {
			throw new RmesPropagationException("Propagacion sin raiz o sin intervalo");
		}
		for (Subsystem ss : CalculatorSupport.allSubsystems(root)) {
			DetentionTimeline timeline = new DetentionTimeline(ss);
			RmesPropagationData data = new RmesPropagationData(timeline, timeline.getFailures(source, interval));
			for (RmesPropagationChunkProcessor p : processors) {
				p.process(ss, data);
			}
		}
	}
}
