/*
 * Builds the month-to-date cluster report from the mtd interval held in the shared report data. It
 * calls the shared cluster service with the mtd metric, and stores the id of any returned report
 * on the data as the mtd cluster id.
 */
package cl.cgs.engine.ejb.local.services.cluster;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.ClusterReport;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceClusterMtd implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    ServiceCluster serviceCluster;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {

        try {

            final IInterval interval = data.getMtdInt();
            // Unlike day, week and month, no interval cutter is used: a fresh empty sub-interval
            // list is passed and the accumulated flag is true.
            final List<IInterval> intervalList = new ArrayList<>();
            final Metrica metrica = Metrica.mtd;
            final boolean isAcumulated = true;

            final ClusterReport clusterReport = serviceCluster.persistClusterReport(data, interval, intervalList, metrica, isAcumulated);
            // A null result leaves the mtd cluster id untouched.
            if (clusterReport != null) {
                data.setIdClusterMtd(clusterReport.getId());
            }

        } catch (Throwable tr) {
            // Every Throwable is only logged and never reaches the caller.
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        // Uses the simple class name, ServiceClusterMtd, as the service name.
        return getClass().getSimpleName();
    }
}
