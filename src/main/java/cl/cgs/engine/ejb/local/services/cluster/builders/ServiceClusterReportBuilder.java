package cl.cgs.engine.ejb.local.services.cluster.builders;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Builds, without persisting it, the header row of one cluster period. The caller persists it and
 * then computes its indicators.
 */
@Stateless
public class ServiceClusterReportBuilder {

    private final ILogger LOG = new LoggerWrapper(ServiceClusterReportBuilder.class);

    @EJB
    IUtilitiesLocal utilitiesBean;

    /**
     * Returns null when no report applies: no period interval, no cluster lists, or no metric or
     * unit type to compute them with (both are required columns of the report).
     */
    public ClusterReport buildClusterReport(AutomatedReportsBeanServiceData data, IInterval interval,
            List<IInterval> intervalList, Metrica metrica, boolean isAccumulated) {
        List<String> clusterLists = data.getAutomaticClusterLists();
        if (interval == null || clusterLists == null || clusterLists.isEmpty()
                || data.getClusterMetricType() == null || data.getClusterUnitType() == null) {
            LOG.info("Sin reporte de cluster " + metrica.getCode() + " para la planta: " + data.getPlanta().getNickname());
            return null;
        }
        ClusterReport clusterReport = new ClusterReport();
        clusterReport.setCreationDate(new Date());
        clusterReport.setAutomatic(data.isIsAutomatic());
        clusterReport.setFromReport(interval.getFromAsDate());
        clusterReport.setToReport(interval.getToAsDate());
        clusterReport.setClusterMetricType(data.getClusterMetricType().toString());
        clusterReport.setClusterUnitType(data.getClusterUnitType().toString());
        clusterReport.setIdChain(data.getPlanta().getIdChain());
        utilitiesBean.checkFiscalYearForReports(clusterReport, data.getPlanta());
        return clusterReport;
    }
}
