// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.DetentionTimeline;

/** Propagates the detentions of a tree up to every node; the metrics read the result. */
public interface ISsPropagator {

	/** Builds the merged detentions of root and every descendant. */
	void propagate(Subsystem root, IInterval interval);

	/** The merged detentions of a node (built on demand when the node was not propagated). */
	DetentionTimeline getTimeline(Subsystem ss);
}
