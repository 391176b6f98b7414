// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import java.util.ArrayList;
import java.util.List;

/** Root of the cluster tree: the clusters to calculate. */
public class KpiClusterRootNode {

	private final List<KpiClusterLosNode> childs = new ArrayList<>();

	public void addNode(KpiClusterLosNode node) {
		childs.add(node);
	}

	public List<KpiClusterLosNode> getChilds() {
		return childs;
	}
}
