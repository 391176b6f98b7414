// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation.processor;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import java.util.HashMap;
import java.util.Map;

/** Keeps every node's propagation result in a map keyed by node. */
public class RmesPropagationChunkProcessorDefault implements RmesPropagationChunkProcessor {

	private final Map<IMesNode, RmesPropagationData> map = new HashMap<>();

	@Override
	public void process(IMesNode node, RmesPropagationData data) {
		map.put(node, data);
	}

	public Map<IMesNode, RmesPropagationData> getMap() {
		return map;
	}
}
