/*
 * Builds one cluster extended report and its indicators for a plant run, then stores the
 * indicators. calculate creates the report and propagates reliability once over the chain for the
 * run interval. It then lets ClusterExtendedIndicatorBuilder fill a single list with year-to-date,
 * month-to-date and daily last-week indicators, in that order. The indicators are persisted only
 * after all three builds succeed. create is the IServiceReportCreator entry point and delegates to
 * calculate.
 */
package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.ClusterExtendedIndicator;
import cl.cgs.engine.jpa.ClusterExtendedReport;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class SrvClusterExtendedIndicator implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    private ClusterExtendedReportBuilder clusterExtendedReportBuilder;

    @EJB
    private ClusterExtendedIndicatorBuilder clusterExtendedIndicatorBuilder;

    public void calculate(AutomatedReportsBeanServiceData data) {
        try {
            ClusterExtendedReport clusterExtendedReport = clusterExtendedReportBuilder.buildClusterExtendedReport(data);

            List<ClusterExtendedIndicator> clusterExtendedIndicatorList  = new ArrayList<>();
            Chain chain = data.getChain();
            // The HR propagator is configured and propagated once from the root subsystem over
            // data.getIntv(). All three indicator builds then share it instead of recomputing it
            // for each period.
            HRConfigManager hrConfigManager = new HRConfigManager();
            hrConfigManager.init(chain);
            HRPropagator hrpropagator = new HRPropagator(chain, hrConfigManager);
            hrpropagator.propagate(chain.getRootSubsystem(),data.getIntv());
            clusterExtendedIndicatorBuilder.buildClusterExtendedIndicatorYtd(data,hrpropagator,clusterExtendedIndicatorList,clusterExtendedReport);
            clusterExtendedIndicatorBuilder.buildClusterExtendedIndicatorMtd(data,hrpropagator,clusterExtendedIndicatorList,clusterExtendedReport);
            clusterExtendedIndicatorBuilder.buildClusterExtendedIndicatorWeek(data,hrpropagator,clusterExtendedIndicatorList,clusterExtendedReport);
            // Because persisting waits until every build has finished, a propagation or
            // calculation failure in any period stores none of the indicators.
            for(ClusterExtendedIndicator c:clusterExtendedIndicatorList){
                fcRmesEngineJpaControllerLocal.persist(c);
            }
        } catch (PropagationException | CalculateException ex) {
            LOG.error(ex);
        }
    }

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        calculate(data);
    }

    @Override
    public String getServiceName() {
        // Returns the bean class's simple name, SrvClusterExtendedIndicator, as the service
        // identifier.
        return this.getClass().getSimpleName();
    }
}
