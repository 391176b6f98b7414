/*
 * Stateless bean that unpacks the plant, calculator cache, chain, reports, propagator and
 * configuration carried by the shared report data. It hands them, with a caller-chosen interval
 * and indicator parameters, to the injected custom KPI bean, which calculates and saves the KPIs.
 * The ckpi period services each call create with their own interval and parameter pair, so they
 * all share this one path.
 */
package cl.cgs.engine.ejb.local.services.ckpi;

import cl.cgs.engine.CkpiCustomBean;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServiceCkpi {

    /**
     * Logger created per bean instance rather than injected.
     */
    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    CkpiCustomBean ckpiCustomBean;

    public void create(AutomatedReportsBeanServiceData data,
                   IInterval interval,
                   IndicatorsParameters indicatorParameters){

        final Plantas planta = data.getPlanta();
        final CalculatorCache calculatorCache = data.getCalculatorCache();
        final Chain chain = data.getChain();
        final Reports reports = data.getReports();
        final ISsPropagator propagator = data.getPropagator();
        final Configuration configuration = data.getConfiguration();

        LOG.debug("Paso 1");

        // Nothing is caught here, so any failure from the KPI bean reaches the caller, unlike the
        // cluster services, which log and swallow errors.
        ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(), propagator, calculatorCache, planta, chain,
                interval, reports, indicatorParameters, configuration);
    }

}
