// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;

/** Receives the propagation result of each node. */
public interface RmesPropagationChunkProcessor {

	void process(IMesNode node, RmesPropagationData data);
}
