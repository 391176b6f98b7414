/*
 * Runs the weekly historic calculation for one report request. It unpacks the shared
 * AutomatedReportsBeanServiceData, picks the week interval cutter and passes everything to
 * ServiceHistoric.historicCalculate with the metric code WEEK.
 */
package cl.cgs.engine.ejb.local.services.historic;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceHistoricWeek implements IServiceReportCreator {

    @EJB
    ServiceHistoric sh;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        final Configuration c = data.getConfiguration();
        final CalculatorCache cc = data.getCalculatorCache();
        final Chain chain = data.getChain();
        final ISsPropagator prop = data.getPropagator();
        final int metricByPeriod = data.getMetricByPeriod();
        final Chains chains = data.getPlanta().getIdChain();
        // The week cutter is the only period-specific input besides the metric code.
        final IntervalCutterDefault icd = data.getIcdWeek();
        final Reports reports = data.getReports();
        // The list is taken from data exactly as returned.
        sh.historicCalculate(data.getElementsToPersist(), cc, metricByPeriod, chains, chain, icd, prop, reports, c, "WEEK");
    }

    /**
     * Returns the simple class name, here ServiceHistoricWeek, as the service identifier.
     */
    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

}
