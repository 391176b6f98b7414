// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import java.util.ArrayList;
import java.util.List;

/** A cluster: one list of subsystems, its unit nodes and the cluster KPIs computed for it. */
public class KpiClusterLosNode {

	private final ListOfSubsystems los;
	private final List<KpiClusterUnitNode> units = new ArrayList<>();
	private final KpiClusterNodeData data = new KpiClusterNodeData();

	public KpiClusterLosNode(ListOfSubsystems los) {
		this.los = los;
	}

	public void addNode(KpiClusterUnitNode node) {
		units.add(node);
	}

	public List<KpiClusterUnitNode> getUnits() {
		return units;
	}

	public ListOfSubsystems getLos() {
		return los;
	}

	public KpiClusterNodeData getData() {
		return data;
	}
}
