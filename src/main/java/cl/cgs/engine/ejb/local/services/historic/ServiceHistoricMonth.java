/*
 * Runs the monthly historic calculation for one report request. It unpacks the shared
 * AutomatedReportsBeanServiceData, picks the month interval cutter and passes everything to
 * ServiceHistoric.historicCalculate with the metric code MONTH. Only the cutter and the code set
 * it apart from the day and week services.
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

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceHistoricMonth implements IServiceReportCreator {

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
        // The month cutter is the only period-specific input; getPlanta().getIdChain() supplies
        // the plant's chain entity.
        final IntervalCutterDefault icd = data.getIcdMonth();
        final Reports reports = data.getReports();
        List<String> elementsToPersist = data.getElementsToPersist();
        // A null list stops the run with a RuntimeException before any parameters row is
        // persisted.
        if (elementsToPersist == null) {
            throw new RuntimeException("elementsToPersist es nulo");
        }
        sh.historicCalculate(elementsToPersist, cc, metricByPeriod, chains, chain, icd, prop, reports, c, "MONTH");
    }

    /**
     * Returns the simple class name, here ServiceHistoricMonth, as the service identifier.
     */
    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

}
