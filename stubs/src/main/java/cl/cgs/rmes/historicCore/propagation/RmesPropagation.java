// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.propagation.processor.RmesPropagationChunkProcessor;
import cl.cgs.rmes.properties.Configuration;
import java.util.List;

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
		List<Subsystem> nodes = root.getChildrenAll();
		nodes.add(0, root);
		for (Subsystem ss : nodes) {
			DetentionTimeline timeline = new DetentionTimeline(ss);
			RmesPropagationData data = new RmesPropagationData(ss, interval, timeline, timeline.getFailures(source, interval));
			for (RmesPropagationChunkProcessor p : processors) {
				p.process(ss, data);
			}
		}
	}
}
