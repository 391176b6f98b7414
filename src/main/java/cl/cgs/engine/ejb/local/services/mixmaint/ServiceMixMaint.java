/*
 * Runs the mix-maintenance KPI calculation for one automated run. It reads the cache, chain
 * entity, interval, chain, propagator and report from the shared data object, then builds a metric
 * from the run configuration. All of these, plus the elements-to-persist collection, go to
 * MixMaintReportCalculator.calculateAndSave, which does the work. Time spent is logged at debug
 * level, and every Throwable is caught and logged, so a failure never reaches the caller.
 */
package cl.cgs.engine.ejb.local.services.mixmaint;

import cl.cgs.engine.MixMaintReportCalculator;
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
import cl.cgs.rmes.storage.StorageCloseAction;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceMixMaint implements IServiceReportCreator {
    
    /**
     * Injected calculator that receives everything create gathers; this class does no calculation
     * itself.
     */
    @EJB MixMaintReportCalculator mixMaintBean;
    
    private final ILogger LOGTrack = new LoggerProcessTracker();    
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            LOGTrack.info("Cálculo KPIMixMain INICIADO");
            
            CalculatorCache calculatorCache = data.getCalculatorCache();            
            Chains chains = data.getPlanta().getIdChain();            
            IInterval intv = data.getIntv();            
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();
            // The timer starts after the inputs are read, so mixTime covers only metric creation
            // and calculateAndSave.
            long mixStart = System.currentTimeMillis();
            
            
            
            // The metric implementation is chosen by MetricFactory from the configuration, so a
            // different configuration changes what calculateAndSave computes with.
            ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
            mixMaintBean.calculateAndSave(data.getElementsToPersist(), metric,calculatorCache, chains, chain, intv, propagator, reports);
            
            long mixEnd = System.currentTimeMillis();
            long mixTime = mixEnd - mixStart;
            StorageCloseAction.LOG.debug("mixTime: " + mixTime);
                
            
            LOGTrack.info("Cálculo KPIMixMain FINALIZADO");            
        } catch (Throwable tr) {
            // Failures go to StorageCloseAction's logger rather than LOGTrack, so a failed run
            // logs no FINALIZADO line.
            StorageCloseAction.LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }
    
}
