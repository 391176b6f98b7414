/*
 * Builds the daily cluster report. The day interval cutter in the shared report data supplies the
 * full interval and its list of sub-intervals. These go to the shared cluster service with the day
 * metric and a non-accumulated flag. When a report comes back, its id is stored on the data object
 * as the day cluster id.
 */
package cl.cgs.engine.ejb.local.services.cluster;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceClusterDay implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    ServiceCluster serviceCluster;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {

        try {

            final IntervalCutterDefault icd = data.getIcdDay();
            final IInterval interval = icd.getFullInterval();
            final List<IInterval> intervalList = icd.getIntervalList();
            final Metrica metrica = Metrica.day;
            final boolean isAcumulated = false;

            // A null result leaves the day cluster id on data untouched.
            final ClusterReport clusterReport = serviceCluster.persistClusterReport(data, interval, intervalList, metrica, isAcumulated);
            if (clusterReport != null) {
                data.setIdClusterDay(clusterReport.getId());
            }

        } catch (Throwable tr) {
            // Every Throwable, errors included, is only logged, so no failure in this step ever
            // reaches the caller.
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        // Uses the simple class name, ServiceClusterDay, as the service name.
        return getClass().getSimpleName();
    }
}
