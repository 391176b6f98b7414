// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import java.util.List;

/** The propagation result of one node: its merged detentions and its failures in the propagated interval. */
public class RmesPropagationData {

	private final DetentionTimeline timeline;
	private final List<IInterval> failures;

	public RmesPropagationData(DetentionTimeline timeline, List<IInterval> failures) {
		this.timeline = timeline;
		this.failures = failures;
	}

	public DetentionTimeline getTimeline() {
		return timeline;
	}

	/** The corrective detentions overlapping the propagated interval, clipped to it. */
	public List<IInterval> getFailures() {
		return failures;
	}
}
