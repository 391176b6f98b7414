/*
 * Builds the monthly cluster report from the month interval cutter held in the shared data and
 * persists it. It stores the report's id back into the data, then computes and persists the
 * report's indicators. add decides whether this service joins the set of report creators to run:
 * always when no ConfProc is given, otherwise unless the configuration denies its class name. Any
 * error in create is logged and not rethrown.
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
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;

import java.util.HashSet;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceClusterMonth implements IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceClusterMonth.class);

    @EJB
    ServiceClusterReportBuilder serviceCluster;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    ClusterReportIndicatorBuilder clusterReportIndicatorBuilder;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {


        //cuando se pida un report para un intervalo mensual, se genera un cluster para el mes
        try {
            // The full interval is the whole month and the list holds the cutter's sub-intervals.
            // The report is not accumulated.
            IntervalCutterDefault icd = data.getIcdMonth();
            IInterval interval = icd.getFullInterval();
            List<IInterval> intervalList = icd.getIntervalList();
            Metrica metrica = Metrica.month;
            boolean isAccumulated = false;
            ClusterReport clusterReport = serviceCluster.buildClusterReport(data, interval, intervalList, metrica, isAccumulated);
            // The data object is built even when the report is null, but it is only used inside
            // the non-null branch.
            ClusterReportData clusterReportData = new ClusterReportData(data, interval, intervalList, metrica, clusterReport, isAccumulated);

            if (clusterReport != null) {
                // The id is read only after persist, and indicators are computed only once the
                // report is persisted and its id is stored in data; a null report skips all three
                // steps.
                fcRmesEngineJpaControllerLocal.persist(clusterReport);
                data.setIdClusterMonth(clusterReport.getId());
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
