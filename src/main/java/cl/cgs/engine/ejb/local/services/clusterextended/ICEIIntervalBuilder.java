package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.ClusterExtendedIndicator;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculatorData;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

/**
 * This is the Interface that uses the strategy of builds the indicators for one interval type different of many interval type
 */
public interface ICEIIntervalBuilder {
    /**
     * This method builds the Cluster Extended Indicator, it also calculates the set of values of the indicators and each
     * one interval
     * @param data the parameter workcase data
     * @param intervalList the list of intervals
     * @param interval the selected range of two dates
     * @param los the list of subsystems
     * @param clusterExtendedIndicator the used Cluster Extended Indicator
     * @param node a node of the cluster
     * @param configuration the configuration
     * @param kpiClusterCalculatorData the settings of the cluster of indicators
     * @throws CalculateException
     * @throws PropagationException
     */
        public abstract void calculateIndicatorList(AutomatedReportsBeanServiceData data, List<IInterval> intervalList, IInterval interval, ListOfSubsystems los, ClusterExtendedIndicator clusterExtendedIndicator, KpiClusterLosNode node, Configuration configuration, KpiClusterCalculatorData kpiClusterCalculatorData) throws CalculateException, PropagationException;


}
