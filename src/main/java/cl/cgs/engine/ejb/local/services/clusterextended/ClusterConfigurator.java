/*
 * Prepares the input for the KPI cluster calculator. configureKpiClusterCalculatorData packs the
 * propagators, the overall interval, the interval list and the metric and unit types into new
 * calculator data with a fresh root node. createKpiClusterLosNodeList then hangs one list node per
 * requested cluster under that root, each holding a unit node per subsystem. Call them in that
 * order, since the second adds its nodes to data.getRootNode().
 */
package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculatorData;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterRootNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;

import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class ClusterConfigurator {

    /**
     * A new root node on each call keeps cluster nodes from earlier calculator data out of this
     * one; fullInterval becomes the accumulated interval.
     */
    public KpiClusterCalculatorData configureKpiClusterCalculatorData(ISsPropagator propagator, IInterval fullInterval, List<IInterval> intervalList, KpiClusterMetricType kpiClusterMetricTypeClient, KpiClusterUnitType kpiClusterUnitTypeClient, HRPropagator hrpropagator) throws PropagationException, CalculateException {
        KpiClusterCalculatorData data = new KpiClusterCalculatorData();
        data.setPropagator(propagator);
        data.setHrpropagator(hrpropagator);
        data.setRootNode(new KpiClusterRootNode());
        data.setAcumInterval(fullInterval);
        data.setIntervalList(intervalList);
        data.setMetricType(kpiClusterMetricTypeClient);
        data.setUnitType(kpiClusterUnitTypeClient);
        return data;
    }

    public void createKpiClusterLosNodeList(Chain chain, KpiClusterCalculatorData data, List<String> clusterLists) throws CalculateException {
        // A null or empty name list throws instead of producing a root with no clusters.
        if (clusterLists == null || clusterLists.isEmpty()) {
            throw new RuntimeException("La lista no puede ser nula ni vacía: " + clusterLists);
        }
        List<ListOfSubsystems> listOfSubsystems = chain.getListOfSubsystems();
        // Root children follow the order of clusterLists. A name with no matching list is skipped
        // silently, and a repeated name adds its cluster again.
        for (String clusterName : clusterLists) {
            for (ListOfSubsystems los : listOfSubsystems) {
                if (los.getNameOfList().equals(clusterName)) {
                    KpiClusterLosNode clusterLosNode = new KpiClusterLosNode(los);
                    for (Subsystem ss : los.getData()) {
                        clusterLosNode.addNode(new KpiClusterUnitNode(ss));
                    }
                    data.getRootNode().addNode(clusterLosNode);
                    // Only the first list with a given name is used.
                    break;
                }
            }
        }
    }
}
