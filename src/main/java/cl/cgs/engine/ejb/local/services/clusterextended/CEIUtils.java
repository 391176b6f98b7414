/*
 * Static helpers that turn intervals and KPI results into JSON for the cluster indicator builders.
 * calculateData reads eight KPIs from a per-subsystem metric, and createLosData reads the same
 * eight from a calculated cluster node. Both write them under identical keys, so subsystem and
 * cluster entries share one shape and can be read by the same consumer.
 */
package cl.cgs.engine.ejb.local.services.clusterextended;

import org.json.JSONObject;
import cl.cgs.rmes.calculators.kpicluster.AvailTimeMecaIndicator;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterKpis;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.calculators.kpicluster.TiempoOperativoIndicator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.Avail;
import cl.cgs.rmes.historicCore.indicator.Mtbf;
import cl.cgs.rmes.historicCore.indicator.Mttr;
import cl.cgs.rmes.historicCore.indicator.Usage;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.text.SimpleDateFormat;

public class CEIUtils {

    /**
     * Writes the duration in hours, plus from and to as day-month-year followed by a comma and
     * 24-hour time. A new SimpleDateFormat is made on every call because that class is not
     * thread-safe and these methods are static.
     */
    public static JSONObject createIntervalJson(IInterval interval) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm:ss");
        JSONObject intervalJson = new JSONObject();
        intervalJson.put("duration", interval.getDurInHours());
        intervalJson.put("from", dateFormat.format(interval.getFromAsDate()));
        intervalJson.put("to", dateFormat.format(interval.getToAsDate()));
        return intervalJson;
    }

    public static JSONObject calculateData(IMetric metric, ISsPropagator propagator, Subsystem ss, IInterval interval) {
        // calculate must run first, because the get calls read whatever the last calculation left
        // in the metric. With a metric shared across subsystems, the values belong to this
        // subsystem and interval only until the next call.
        metric.calculate(propagator, ss, interval);
        JSONObject result = new JSONObject();
        double avail = metric.get(Avail.getInstance());
        double usage = metric.get(Usage.getInstance());
        double mttr = metric.get(Mttr.getInstance());
        double mtbf = metric.get(Mtbf.getInstance());
        double opTime = metric.get(TiempoOperativoIndicator.getInstance());
        // mcCount and mcTime come from dedicated getters rather than indicator lookups; all eight
        // values are stored as doubles.
        double mcCount = metric.getMcCount();
        double mcTime = metric.getMcTime();
        double availMecanic = metric.get(AvailTimeMecaIndicator.getInstance());
        result.put("avail", avail);
        result.put("usage", usage);
        result.put("mttr", mttr);
        result.put("mtbf", mtbf);
        result.put("opTime", opTime);
        result.put("mcCount", mcCount);
        result.put("mcTime", mcTime);
        result.put("availMecanic", availMecanic);
        return result;
    }

    public static JSONObject createLosData(KpiClusterLosNode node, int intervalIndex) {
        JSONObject response = new JSONObject();
        // Each KPI's position in the node's data is looked up in the KpiClusterKpis singleton,
        // with MTBF and MTTR taken from the FAILURES mean-time category. Each value is then read
        // at that position together with intervalIndex.
        int availIndex = KpiClusterKpis.getInstance().getAvailIndex();
        int usageIndex = KpiClusterKpis.getInstance().getUsageIndex();
        int mtbfIndex = KpiClusterKpis.getInstance().getCategoryMtbIndex(MeanTimesCategory.FAILURES);
        int mttrIndex = KpiClusterKpis.getInstance().getCategoryMttIndex(MeanTimesCategory.FAILURES);
        int optimeIndex = KpiClusterKpis.getInstance().getTiempoOperativoIndex();
        int mcCountIndex = KpiClusterKpis.getInstance().getFtCountMcIndex();
        int mcTimeIndex = KpiClusterKpis.getInstance().getFtTimeMcIndex();
        int availMecanicIndex = KpiClusterKpis.getInstance().getAvailMecaIndex();
        double avail = node.getData().getValue(availIndex, intervalIndex);
        double usage = node.getData().getValue(usageIndex, intervalIndex);
        double mtbf = node.getData().getValue(mtbfIndex, intervalIndex);
        double mttr = node.getData().getValue(mttrIndex, intervalIndex);
        double opTime = node.getData().getValue(optimeIndex, intervalIndex);
        double mcCount = node.getData().getValue(mcCountIndex, intervalIndex);
        double mcTime = node.getData().getValue(mcTimeIndex, intervalIndex);
        double availMecanic = node.getData().getValue(availMecanicIndex, intervalIndex);
        response.put("avail", avail);
        response.put("usage", usage);
        response.put("mtbf", mtbf);
        response.put("mttr", mttr);
        response.put("opTime", opTime);
        response.put("mcCount", mcCount);
        response.put("mcTime", mcTime);
        response.put("availMecanic", availMecanic);
        return response;
    }
}
