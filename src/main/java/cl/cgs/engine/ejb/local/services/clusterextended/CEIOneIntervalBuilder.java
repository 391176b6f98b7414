/*
 * Serializes cluster KPIs for a single interval into a JSON string stored as the indicator's
 * value. It runs the cluster calculator and computes each subsystem's metrics over the interval
 * with CEIUtils. It then adds the cluster node's values, read with interval index -1. The object
 * holds leaf (subsystem name and kpis), interval, kpis, and the list's code and name.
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

import java.util.ArrayList;
import java.util.List;

public class CEIOneIntervalBuilder implements ICEIIntervalBuilder {

    @Override
    public void calculateIndicatorList(AutomatedReportsBeanServiceData data, List<IInterval> intervalList, IInterval interval, ListOfSubsystems losTemp, ClusterExtendedIndicator clusterExtendedIndicator, KpiClusterLosNode node, Configuration configuration, KpiClusterCalculatorData kpiClusterCalculatorData) throws CalculateException, PropagationException {
        // When getFrom() and getTo() compare equal, the span is treated as empty: this is logged
        // and the indicator's value is left unchanged.
        if (interval.getFrom() == interval.getTo()) {
            StorageCloseAction.LOG.info("No se puede calcular el listado de equipos, el intervalo inicia y termina en la misma fecha");
            return;
        }
        ISsPropagator propagator = data.getPropagator();
        ArrayList<IInterval> intervals = new ArrayList<>();
        intervals.add(interval);
        KpiClusterCalculator.calculate(kpiClusterCalculatorData, configuration);
        JSONObject mainObject = new JSONObject();
        ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
        JSONArray leaf = new JSONArray();
        for (Subsystem ss : losTemp.getData()) {
            JSONObject ssObject = new JSONObject();
            JSONObject calculateData = CEIUtils.calculateData((IMetric) metric, propagator, ss, interval);
            ssObject.put("subsistema", ss.getNickname());
            ssObject.put("kpis", calculateData);
            leaf.put(ssObject);
        }
        mainObject.put("leaf", leaf);
        // Index -1 is passed rather than a list position, unlike the multiple-interval builder,
        // which passes 0 to n-1; what that index returns is decided by the node's data.
        JSONObject createLosData = CEIUtils.createLosData(node, -1);
        mainObject.put("interval", CEIUtils.createIntervalJson(interval));
        mainObject.put("kpis", createLosData);
        mainObject.put("codeList", losTemp.getCodeOfList());
        mainObject.put("nameList", losTemp.getNameOfList());
        clusterExtendedIndicator.setValue(mainObject.toString());
    }

}
