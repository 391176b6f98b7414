package cl.cgs.engine.ejb.local.services.failuremode;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Creates the failure mode jackknife report split into the weekly periods of the run.
 */
@Stateless
@LocalBean
public class ServiceFailureModeJKWeek implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    ServiceFailureMode serviceFailureMode;

    
    /**
     * There is no try/catch here, so any exception from the cutter or the failure mode service
     * reaches the caller.
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        IntervalCutterDefault icdWeek = data.getIcdWeek();
        // The whole list of weekly intervals is handed over in one call.
        List<IInterval> intervalList = icdWeek.getIntervalList();
        Reports reports = data.getReports();
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Chain chain = data.getChain();
        serviceFailureMode.failureModeJackKnifeSaveByPeriods(calculatorCache, chain, intervalList, reports);
    }    
    
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    } 
    
}//ServiceFailureModeJKWeek
