/*
 * Builds the month-to-date cluster report over the accumulated interval in the shared data, with
 * no sub-intervals, and persists it. It stores the report's id back into the data, then computes
 * and persists the report's indicators. add includes the service when no ConfProc is given, or
 * when the configuration does not deny its class name. Any error in create is logged and not
 * rethrown.
 */
package cl.cgs.engine.ejb.local.services.cluster;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.cluster.builders.ClusterReportIndicatorBuilder;
import cl.cgs.engine.ejb.local.services.cluster.builders.ServiceClusterReportBuilder;
import cl.cgs.engine.ejb.local.services.cluster.data.ClusterReportData;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceClusterMtd implements IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceClusterMtd.class);

    @EJB
    ServiceClusterReportBuilder serviceCluster;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    ClusterReportIndicatorBuilder clusterReportIndicatorBuilder;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {


        //intervalo acumulado del mes, sin subintervalos
        try {

            IInterval interval = data.getMtdInt();
            // An empty sub-interval list and isAccumulated true mark this report as a single
            // accumulated span rather than a cut series.
            List<IInterval> intervalList = new ArrayList<>();
            Metrica metrica = Metrica.mtd;
            boolean isAccumulated = true;
            ClusterReport clusterReport = serviceCluster.buildClusterReport(data, interval, intervalList, metrica, isAccumulated);
            // The data object is built even when the report is null, but it is only used inside
            // the non-null branch.
            ClusterReportData clusterReportData = new ClusterReportData(data, interval, intervalList, metrica, clusterReport, isAccumulated);

            if (clusterReport != null) {
                // The id is read only after persist, and indicators are computed only once the
                // report is persisted and its id is stored in data; a null report skips all three
                // steps.
                fcRmesEngineJpaControllerLocal.persist(clusterReport);
                data.setIdClusterMtd(clusterReport.getId());
                clusterReportIndicatorBuilder.calculateAndPersistCluster(clusterReportData);
            }
        }
        catch (Throwable tr) { // catch errors as well
            // Throwable is caught, so Errors are logged here too and never reach the caller.
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        // The simple class name is the key checked against ConfProc.isDenied, so renaming the
        // class changes which configuration entry governs it.
        return this.getClass().getSimpleName();
    }

    @Override
    public void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        // With no configuration, the service is enabled by default.
        if (cp == null) {
            String msg = getServiceName() + " calculado por defecto";
            LOG.info(msg);
            hs.add(this);
            return;
        }
        if (!cp.isDenied(getServiceName())) {
            String msg = getServiceName() + " autorizado para calcular";
            LOG.info(msg);
            hs.add(this);
        }
        else {
            String msg = "Servicio " +getServiceName() +" no habilitado para cálculo";
            LOG.info(msg);
        }
    }
}
