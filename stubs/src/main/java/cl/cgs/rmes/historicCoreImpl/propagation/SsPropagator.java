// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.calculators.CalculatorSupport;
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

	@Override
	public synchronized void propagate(Subsystem root, IInterval interval) {
		timelines.clear();
		for (Subsystem ss : CalculatorSupport.allSubsystems(root)) {
			timelines.put(ss, new DetentionTimeline(ss));
		}
	}

	@Override
	public synchronized DetentionTimeline getTimeline(Subsystem ss) {
		return timelines.computeIfAbsent(ss, DetentionTimeline::new);
	}
}
