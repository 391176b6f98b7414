/*
 * Serializes cluster KPIs over several intervals into one JSON string stored as the indicator's
 * value. After the cluster calculator runs on the shared calculator data, each subsystem's metrics
 * are computed for each interval through CEIUtils. The cluster node's values are then read for
 * each interval by its position in the list. The resulting object holds leaf (per subsystem, a
 * dataList of interval and kpis pairs), dataList (cluster kpis per interval), and the list's code
 * and name.
 */
package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.ClusterExtendedIndicator;
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculator;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculatorData;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.StorageCloseAction;

import java.util.List;

public class CEIMultipleIntervalBuilder implements ICEIIntervalBuilder {

    @Override
    public void calculateIndicatorList(AutomatedReportsBeanServiceData data, List<IInterval> intervalList, IInterval acumInterval, ListOfSubsystems losTemp, ClusterExtendedIndicator clusterExtendedIndicator, KpiClusterLosNode node, Configuration configuration, KpiClusterCalculatorData kpiClusterCalculatorData) throws CalculateException, PropagationException {
        // With no intervals, nothing is calculated and the indicator's value is left untouched.
        if (intervalList.isEmpty()) {
            StorageCloseAction.LOG.info("No se puede calcular el listao de equipos, el intervalo está vacío");
            return;
        }
        KpiClusterCalculator.calculate(kpiClusterCalculatorData, configuration);
        ISsPropagator propagator = data.getPropagator();
        ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
        JSONObject mainObject = new JSONObject();
        JSONArray leaf = new JSONArray();
        JSONArray createLosDataArray = new JSONArray();
        // The same metric object is recalculated for every subsystem and interval pair. Its values
        // are copied into JSON at once, before the next calculation replaces them.
        for (Subsystem ss : losTemp.getData()) {
            JSONObject ssObject = new JSONObject();
            ssObject.put("subsistema", ss.getNickname());
            JSONArray intervalDataArray = new JSONArray();
            for (IInterval interval : intervalList) {
                KpiClusterCalculator.calculate(kpiClusterCalculatorData, configuration);
                JSONObject inervalData = new JSONObject();
                JSONObject calculateData = CEIUtils.calculateData((IMetric) metric, propagator, ss, interval);
                inervalData.put("interval", CEIUtils.createIntervalJson(interval));
                inervalData.put("kpis", calculateData);
                intervalDataArray.put(inervalData);
            }
            ssObject.put("dataList", intervalDataArray);
            leaf.put(ssObject);
        }
        // intervalIndex is the position in intervalList, so entry n pairs the cluster node's value
        // at index n with the n-th interval.
        int intervalIndex = 0;
        for (IInterval interval : intervalList) {
            JSONObject obj = new JSONObject();
            obj.put("kpis", CEIUtils.createLosData(node, intervalIndex));
            obj.put("interval", CEIUtils.createIntervalJson(interval));
            createLosDataArray.put(obj);
            intervalIndex++;
        }
        mainObject.put("leaf", leaf);
        mainObject.put("dataList", createLosDataArray);
        mainObject.put("codeList", losTemp.getCodeOfList());
        mainObject.put("nameList", losTemp.getNameOfList());
        clusterExtendedIndicator.setValue(mainObject.toString());
    }

}
