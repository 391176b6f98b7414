/*
 * Unpacks the plant, calculator cache, chain, reports, propagator and configuration from the
 * shared AutomatedReportsBeanServiceData. It then passes them, with the caller's interval and
 * indicator parameters, to CkpiCustomBean.calculateAndSaveKpi.
 */
package cl.cgs.engine.ejb.local.services.ckpi;

import cl.cgs.engine.CkpiCustomBean;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServiceCkpi {

    private final ILogger LOG = new LoggerWrapper(ServiceCkpi.class);

    @EJB
    CkpiCustomBean ckpiCustomBean;

    public void create(AutomatedReportsBeanServiceData data, IInterval interval,
            IndicatorsParameters indicatorParameters) {
        
        Plantas planta = data.getPlanta();
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Chain chain = data.getChain();
        Reports reports = data.getReports();
        ISsPropagator propagator = data.getPropagator();
        Configuration configuration = data.getConfiguration();
        
        // The data's elements-to-persist collection is passed through unchanged. Nothing here
        // catches exceptions, so any failure in the KPI calculation reaches the caller.
        ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(), propagator, calculatorCache, 
            planta, chain, interval, reports, indicatorParameters, configuration);
    }
}
