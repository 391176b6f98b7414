/*
 * Creates one ClusterExtendedReport header from the run data, covering data's whole interval and
 * tagged with the plant's chain and the automatic flag. It then persists the header and returns
 * the entity so the extended cluster indicators can reference it.
 */
package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.jpa.ClusterExtendedReport;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Persists the header row that the run's extended cluster indicators point to. It covers the run
 * interval.
 */
@Stateless
public class ClusterExtendedReportBuilder {

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    private IUtilitiesLocal utilitiesBean;

    public ClusterExtendedReport buildClusterExtendedReport(AutomatedReportsBeanServiceData data) {
        ClusterExtendedReport clusterExtendedReport = new ClusterExtendedReport();
        clusterExtendedReport.setCreationDate(new Date());
        clusterExtendedReport.setAutomatic(data.isIsAutomatic());
        // Unlike the cluster builder, this has no null check, so a missing interval throws
        // NullPointerException before anything is persisted.
        clusterExtendedReport.setFromReport(data.getIntv().getFromAsDate());
        clusterExtendedReport.setToReport(data.getIntv().getToAsDate());
        clusterExtendedReport.setIdChain(data.getPlanta().getIdChain());
        // Runs before persist, so whatever it sets on the header is stored with it.
        utilitiesBean.checkFiscalYearForReports(clusterExtendedReport, data.getPlanta());
        fcRmesEngineJpaControllerLocal.persist(clusterExtendedReport);
        return clusterExtendedReport;
    }
}
