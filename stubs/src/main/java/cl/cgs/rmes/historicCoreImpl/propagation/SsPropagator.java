// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.DetentionTimeline;
import java.util.HashMap;
import java.util.Map;

/**
 * Default propagator: keeps each node's merged detentions over all time, so metrics may ask for
 * any interval, also one outside the propagated one.
 */
public class SsPropagator implements ISsPropagator {

	private final Map<Subsystem, DetentionTimeline> timelines = new HashMap<>();
	private IInterval interval;

	@Override
	public synchronized void propagate(Subsystem root, IInterval interval) {
		this.interval = interval;
		timelines.clear();
		timelines.put(root, new DetentionTimeline(root));
		for (Subsystem ss : root.getChildrenAll()) {
			timelines.put(ss, new DetentionTimeline(ss));
		}
	}

	@Override
	public synchronized IInterval getInterval() {
		return interval;
	}

	@Override
	public synchronized DetentionTimeline getTimeline(Subsystem ss) {
		return timelines.computeIfAbsent(ss, DetentionTimeline::new);
	}
}
