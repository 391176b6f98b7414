// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import java.util.List;

/** The propagation result of one node: its merged detentions and its failures in the propagated interval. */
public class RmesPropagationData {

	private final IMesNode node;
	private final IInterval interval;
	private final DetentionTimeline timeline;
	private final List<IInterval> failures;

	public RmesPropagationData(IMesNode node, IInterval interval, DetentionTimeline timeline, List<IInterval> failures) {
		this.node = node;
		this.interval = interval;
		this.timeline = timeline;
		this.failures = failures;
	}

	public IMesNode getNode() {
		return node;
	}

	public IInterval getInterval() {
		return interval;
	}

	public DetentionTimeline getTimeline() {
		return timeline;
	}

	/** The corrective detentions overlapping the propagated interval, clipped to it. */
	public List<IInterval> getFailures() {
		return failures;
	}
}
