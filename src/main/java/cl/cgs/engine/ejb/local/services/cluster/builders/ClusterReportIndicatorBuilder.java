/*
 * Propagates reliability from the chain root over the period, configures the KPI cluster
 * calculator with the request's metric type, unit type and automatic lists, runs it, then writes
 * one indicator row per child node of the calculator's root. Each row's value is JSON built by
 * buildValue, holding whole-period KPIs and, when sub-intervals exist, KPIs per sub-interval. A
 * PropagationException or CalculateException is logged and ends the run. Rows are persisted one at
 * a time, not in a batch.
 */
package cl.cgs.engine.ejb.local.services.cluster.builders;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.cluster.data.ClusterReportData;
import cl.cgs.engine.ejb.local.services.clusterextended.CEIUtils;
import cl.cgs.engine.ejb.local.services.clusterextended.ClusterConfigurator;
import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculator;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculatorData;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Computes the KPI cluster of every configured list of subsystems over one period and stores one
 * ClusterReportIndicator per list, attached to the period's persisted ClusterReport.
 */
@Stateless
public class ClusterReportIndicatorBuilder {

    private final ILogger LOG = new LoggerWrapper(ClusterReportIndicatorBuilder.class);

    @EJB
    ClusterConfigurator clusterConfigurator;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    public void calculateAndPersistCluster(ClusterReportData clusterReportData) {
        AutomatedReportsBeanServiceData data = clusterReportData.getData();
        IInterval interval = clusterReportData.getInterval();
        List<IInterval> intervalList = clusterReportData.getIntervalList();
        try {
            Chain chain = data.getChain();
            // The HR config is initialised with the chain before the propagator is built on it,
            // and propagation runs before the calculator data is configured, since that data
            // receives this propagator.
            HRConfigManager hrConfigManager = new HRConfigManager();
            hrConfigManager.init(chain);
            HRPropagator hrpropagator = new HRPropagator(chain, hrConfigManager);
            hrpropagator.propagate(chain.getRootSubsystem(), interval);

            KpiClusterCalculatorData kpiClusterCalculatorData = clusterConfigurator.configureKpiClusterCalculatorData(
                    data.getPropagator(), interval, intervalList, data.getClusterMetricType(), data.getClusterUnitType(), hrpropagator);
            // The list nodes are added to the same data object that calculate then works on and
            // that the loop below reads.
            clusterConfigurator.createKpiClusterLosNodeList(chain, kpiClusterCalculatorData, data.getAutomaticClusterLists());
            KpiClusterCalculator.calculate(kpiClusterCalculatorData, data.getConfiguration());

            // The Metricas entity is looked up by the request's metric code once and shared by all
            // rows.
            Metricas metricas = fcRmesEngineJpaControllerLocal.metricasFindByCode(clusterReportData.getMetrica().getCode());
            // There is one row per child of the root node; the root itself gets no row.
            for (KpiClusterLosNode node : kpiClusterCalculatorData.getRootNode().getChilds()) {
                ListOfSubsystems los = node.getLos();
                ClusterReportIndicator indicator = new ClusterReportIndicator();
                indicator.setCodeListOfSubsystems(los.getCodeOfList());
                indicator.setIdClusterReport(clusterReportData.getClusterReport());
                indicator.setIdMetrica(metricas);
                indicator.setValue(buildValue(node, los, interval, intervalList).toString());
                fcRmesEngineJpaControllerLocal.persist(indicator);
            }
        } catch (PropagationException | CalculateException ex) {
            LOG.error(ex);
        }
    }

    /**
     * {"codeList", "nameList", "interval", "kpis"} for the whole period (value index -1) and, when
     * the period is cut, "dataList": [{"interval", "kpis"}] with one entry per sub-interval.
     */
    static JSONObject buildValue(KpiClusterLosNode node, ListOfSubsystems los, IInterval interval, List<IInterval> intervalList) {
        // The top-level keys describe the whole period. The list's code and name are repeated
        // inside the value as well as in the row's own code column.
        JSONObject value = new JSONObject();
        value.put("codeList", los.getCodeOfList());
        value.put("nameList", los.getNameOfList());
        value.put("interval", CEIUtils.createIntervalJson(interval));
        // Index -1 selects the whole-period values, while indices from 0 upwards select the
        // sub-intervals.
        value.put("kpis", CEIUtils.createLosData(node, -1));
        // An empty list leaves out dataList altogether rather than writing an empty array.
        if (!intervalList.isEmpty()) {
            JSONArray dataList = new JSONArray();
            // The index follows the list's order, so sub-interval i reads KPI index i. For
            // example, three sub-intervals give entries that read indices 0, 1 and 2.
            int intervalIndex = 0;
            for (IInterval subInterval : intervalList) {
                JSONObject obj = new JSONObject();
                obj.put("interval", CEIUtils.createIntervalJson(subInterval));
                obj.put("kpis", CEIUtils.createLosData(node, intervalIndex));
                dataList.put(obj);
                intervalIndex++;
            }
            value.put("dataList", dataList);
        }
        return value;
    }
}
