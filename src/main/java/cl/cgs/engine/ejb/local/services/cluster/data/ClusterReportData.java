package cl.cgs.engine.ejb.local.services.cluster.data;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.List;

/**
 * What one cluster period needs to compute its indicators: the run data, the period's full
 * interval and its sub-intervals (empty for an accumulated period), the metric and the persisted
 * report the indicators belong to.
 */
public class ClusterReportData {

    private final AutomatedReportsBeanServiceData data;
    private final IInterval interval;
    private final List<IInterval> intervalList;
    private final Metrica metrica;
    private final ClusterReport clusterReport;

    public ClusterReportData(AutomatedReportsBeanServiceData data, IInterval interval, List<IInterval> intervalList,
            Metrica metrica, ClusterReport clusterReport, boolean accumulated) {
        this.data = data;
        this.interval = interval;
        this.intervalList = intervalList;
        this.metrica = metrica;
        this.clusterReport = clusterReport;
    }

    public AutomatedReportsBeanServiceData getData() {
        return data;
    }

    public IInterval getInterval() {
        return interval;
    }

    public List<IInterval> getIntervalList() {
        return intervalList;
    }

    public Metrica getMetrica() {
        return metrica;
    }

    public ClusterReport getClusterReport() {
        return clusterReport;
    }
}
