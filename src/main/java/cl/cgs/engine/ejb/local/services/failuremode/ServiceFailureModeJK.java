/*
 * Produces the failure-mode report over the run's whole interval by passing the calculator cache,
 * the plant's chain entity, the interval, the chain and the reports row to
 * failureModeJackKnifeSave on the calculator bean. Errors of any kind are logged and go no
 * further.
 */
package cl.cgs.engine.ejb.local.services.failuremode;

import cl.cgs.engine.FailureModeReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceFailureModeJK implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    FailureModeReportCalculator failureModeBean;
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            // Unlike the month and week variants, this works on the single interval held in data
            // rather than splitting it.
            failureModeBean.failureModeJackKnifeSave(calculatorCache, chains, chain, intv, reports);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }        
    
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    } 
    
}//ServiceFailureModeJK
