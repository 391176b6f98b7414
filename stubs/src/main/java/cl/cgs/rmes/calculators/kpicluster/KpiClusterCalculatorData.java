// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import java.util.List;

/** Input of KpiClusterCalculator: the propagated chain, the clusters and the intervals. */
public class KpiClusterCalculatorData {

	private ISsPropagator propagator;
	private KpiClusterRootNode rootNode;
	private IInterval acumInterval;
	private List<IInterval> intervalList;
	private KpiClusterMetricType metricType;
	private KpiClusterUnitType unitType;

	public ISsPropagator getPropagator() {
		return propagator;
	}

	public void setPropagator(ISsPropagator propagator) {
		this.propagator = propagator;
	}

	/** KpiClusterCalculator uses no hazard rates. */
	public void setHrpropagator(HRPropagator hrpropagator) {
	}

	public KpiClusterRootNode getRootNode() {
		return rootNode;
	}

	public void setRootNode(KpiClusterRootNode rootNode) {
		this.rootNode = rootNode;
	}

	public IInterval getAcumInterval() {
		return acumInterval;
	}

	public void setAcumInterval(IInterval acumInterval) {
		this.acumInterval = acumInterval;
	}

	public List<IInterval> getIntervalList() {
		return intervalList;
	}

	public void setIntervalList(List<IInterval> intervalList) {
		this.intervalList = intervalList;
	}

	public KpiClusterMetricType getMetricType() {
		return metricType;
	}

	public void setMetricType(KpiClusterMetricType metricType) {
		this.metricType = metricType;
	}

	public KpiClusterUnitType getUnitType() {
		return unitType;
	}

	public void setUnitType(KpiClusterUnitType unitType) {
		this.unitType = unitType;
	}
}
