// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

/** Cluster KPI values: [kpi row][interval index]; interval index -1 is the accumulated interval. */
public class KpiClusterNodeData {

	private double[][] values = new double[KpiClusterKpis.getInstance().getKpiCount()][1];

	void reset(int intervals) {
		values = new double[KpiClusterKpis.getInstance().getKpiCount()][intervals + 1];
	}

	void setValue(int kpiRow, int intervalIndex, double value) {
		values[kpiRow][intervalIndex + 1] = value;
	}

	public double getValue(int kpiRow, int intervalIndex) {
		return values[kpiRow][intervalIndex + 1];
	}
}
