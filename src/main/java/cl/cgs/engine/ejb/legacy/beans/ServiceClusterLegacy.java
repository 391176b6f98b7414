/*
 * Forwards each period's cluster step of the old report flow to the matching injected cluster
 * service and passes the run data through unchanged. Each method makes one call and returns
 * nothing. Nothing here checks needCluster or orders the periods, so the caller decides which
 * periods run and when.
 */
package cl.cgs.engine.ejb.legacy.beans;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterDay;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterMonth;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterMtd;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterWeek;
import cl.cgs.engine.ejb.local.services.cluster.ServiceClusterYtd;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The cluster steps of the old report flow, one per period; the cluster report services of the
 * threaded flow do the work.
 */
@Stateless
public class ServiceClusterLegacy {

    /**
     * The container injects these services, one per period. Each create receives the same shared
     * run data object.
     */
    @EJB
    ServiceClusterDay clusterDay;
    @EJB
    ServiceClusterWeek clusterWeek;
    @EJB
    ServiceClusterMonth clusterMonth;
    @EJB
    ServiceClusterMtd clusterMtd;
    @EJB
    ServiceClusterYtd clusterYtd;

    /**
     * This makes a single call with no handling of its own, so any exception from the service
     * reaches the caller unchanged. The same holds for the four methods below.
     */
    public void calculateKPIClusterDay(AutomatedReportsBeanServiceData data) {
        clusterDay.create(data);
    }

    public void calculateKPIClusterWeek(AutomatedReportsBeanServiceData data) {
        clusterWeek.create(data);
    }

    public void calculateKPIClusterMonth(AutomatedReportsBeanServiceData data) {
        clusterMonth.create(data);
    }

    public void calculateKPIClusterMTD(AutomatedReportsBeanServiceData data) {
        clusterMtd.create(data);
    }

    public void calculateKPIClusterYTD(AutomatedReportsBeanServiceData data) {
        clusterYtd.create(data);
    }
}
