/*
 * Builds the critical-analysis report for one run. It picks a metric from the run configuration,
 * then passes the metric, the calculator cache, the plant's chain entity, the chain, the interval,
 * the propagator and the reports row to the calculator bean, which computes and saves. Failures
 * are logged, not rethrown.
 */
package cl.cgs.engine.ejb.local.services.criticalanalysis;

import cl.cgs.engine.CriticalAnalysisReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceCriticalAnalysis implements IServiceReportCreator {

    /**
     * Static, so all pooled instances of this bean share one logger, while the sibling creators
     * each hold their own.
     */
    private final static ILogger LOG = new LoggerProcessTracker(); 
    
    @EJB
    CriticalAnalysisReportCalculator criticalAnalysis;
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();
            // The metric depends on the run's configuration, so two runs over the same data can
            // give different analyses; a failure in the factory is caught below like any
            // calculation error.
            ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
            criticalAnalysis.calculateAndSave(metric, calculatorCache, chains, chain, intv, propagator, reports);            
        } catch (Throwable tr) {
            // Any Throwable ends here: it is logged and create returns normally.
            LOG.error(tr);
        }
    }
    
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    }
    
}//ServiceCriticalAnalysis
