/*
 * Runs one Pareto calculation for the request's interval, keeps only the subsystems whose
 * nicknames are in the request's filter, turns each one's data into text through the Pareto report
 * service, and saves all rows with one batch call. A null or empty filter returns before any
 * calculation. A VisitException is logged and skips the batch call, because the call is the last
 * step of the try block; other exceptions propagate.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataRawDetention;
import cl.cgs.engine.ejb.local.services.pareto.ServicePareto;
import cl.cgs.engine.jpa.CkpisiIndicators;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.calculators.failuremodes.ParetoCalculator;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Raw detentions of a close-date period: hours and count per detention type of each requested
 * subsystem, stored as CKPI/SI rows of the request's report, in the Pareto text form.
 */
@Stateless
public class ServiceRawDetentions {

    private static final ILogger LOG = new LoggerWrapper(ServiceRawDetentions.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * This is the report service in the pareto package, not the bean of the same simple name in
     * this package; it supplies the text-building step.
     */
    @EJB
    ServicePareto servicePareto;

    public void calculateAndSaveDetentions(ReportDataRawDetention data) {
        List<String> nicksFilter = data.getNicksFilter();
        if (nicksFilter == null || nicksFilter.isEmpty()) {
            LOG.warn("ServiceRawDetentions: La lista de subsistemas es vacía o nula, no se puede realizar el cálculo");
            return;
        }
        CalculatorCache calculatorCache = data.getCalculatorCache();
        IInterval interval = data.getInterval();
        try {
            PluginCalculatorSimpleData pareto = ParetoCalculator.calculate(MetricFactory.getMetric(data.getConfiguration()),
                    data.getPropagator(), data.getChain(), interval);
            IndicatorsType it = calculatorCache.getIndicatorsTypeFindByName("Pareto");
            List<CkpisiIndicators> indicatorsList = new ArrayList<>();
            // The loop walks the calculator's subsystems, not the filter. A nickname in the filter
            // that the Pareto data lacks yields no row, and a subsystem yields at most one row
            // however often its nickname is listed.
            for (Subsystem ss : pareto.getData().keySet()) {
                if (!nicksFilter.contains(ss.getNickname())) {
                    continue;
                }
                // The Pareto text of one interval is built on a plain Indicators row and copied.
                Map<Subsystem, Indicators> value = new HashMap<>();
                // The scratch row is keyed by the same subsystem so that fillIndicatorList finds
                // it; the text is read back from this map entry after the call.
                value.put(ss, new Indicators());
                servicePareto.fillIndicatorList(interval, ss, pareto.getData().get(ss), value);
                CkpisiIndicators ind = new CkpisiIndicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(calculatorCache.getSubsystemByNick(ss.getNickname()));
                // Only the text is copied. Every other field of the scratch Indicators row is
                // dropped.
                ind.setIndicatorValue(value.get(ss).getIndicatorValue());
                ind.setIdIndicatorParameter(data.getIndicatorsParameters());
                ind.setIdCkpisiReport(data.getCkpisiReports());
                // desde holds the plant id as text; for example, plant 7 is stored as "7".
                ind.setDesde(Integer.toString(data.getPlanta().getIdPlanta()));
                indicatorsList.add(ind);
            }
            // The batch call also runs when no subsystem passed the filter, with an empty list.
            fcRmesEngineJpaControllerLocal.persistCkpiSiIndicatorsBatch(indicatorsList);
        } catch (VisitException ex) {
            LOG.error("ServiceRawDetentions: Error de visita: " + ex.getMessage());
        }
    }
}
