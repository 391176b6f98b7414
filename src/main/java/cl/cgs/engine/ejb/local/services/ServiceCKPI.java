/*
 * Computes CKPI indicator values for a filtered set of subsystems over one interval and stores
 * them as CkpisiIndicators rows tied to an existing CkpisiReports record. The public entry point
 * unpacks a ReportDataCkpi holder and delegates to a private worker. The worker validates its
 * inputs, runs CkpiCalculator, turns each subsystem result into an entity using CalculatorCache
 * lookups, and hands the whole list to the JPA controller in a single batch call. Invalid input
 * and the two calculator exceptions end the call after logging, and nothing is persisted in those
 * cases.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataCkpi;
import cl.cgs.engine.jpa.CkpisiIndicators;
import cl.cgs.engine.jpa.CkpisiReports;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServiceCKPI {

    /**
     * Process-tracking logger held per bean instance; it marks only the start and end of
     * calculateAndPersistCKPCloseDate, while LOG carries the detail and timing messages.
     */
    private final ILogger LOGTrack = new LoggerProcessTracker();

    private static final ILogger LOG = new LoggerWrapper(ServicesKPI.class);

    /**
     * Container-injected controller; calculateAndSaveKpi uses it only for the final batch persist
     * of the built indicators.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    public void test() {
        LOG.debug("ServiceCKPI -> test");
    }

    /**
     * Unpacks the holder and runs calculateAndSaveKpi. It returns nothing and raises nothing for
     * the guarded cases, so the return gives callers no sign of whether rows were stored. The
     * holder's interval must be set, because it is dereferenced for logging before any check runs.
     */
    public void calculateAndPersistCKPCloseDate(ReportDataCkpi data) {

        LOGTrack.info("Iniciando calculateAndPersistCKPCloseDate: " + data.getMetric());
        long start, end, time;

        start = System.currentTimeMillis();

        CalculatorCache calculatorCache = data.getCalculatorCache();
        Chain chain = data.getChain();
        CkpisiReports ckpisiReports = data.getCkpisiReports();
        Configuration configuration = data.getConfiguration();
        IInterval interval = data.getInterval();
        ISsPropagator propagator = data.getPropagator();
        IndicatorsParameters closedMonthIndp = data.getIndicatorsParameters();
        List<String> subsystemsList = data.getNicksFilter();
        Plantas planta = data.getPlanta();

        LOG.info("AutomatedReportsBeanService -> calculateAndPersistCKPCloseDate:\n\n\tIntervallo de cálculo" + interval.toString() + "\n\n");

        calculateAndSaveKpi(propagator,
                subsystemsList,
                calculatorCache,
                planta,
                chain,
                interval,
                ckpisiReports,
                closedMonthIndp,
                configuration);

        // Elapsed time spans the whole calculation plus the batch persist.
        end = System.currentTimeMillis();
        time = (end - start);

        LOG.info("ServiceCKPI -> calculateAndPersistCKPCloseDate: total time:" + time);
        LOGTrack.info("Finalizando calculateAndPersistCKPCloseDate");
    }

    /**
     * Builds one CkpisiIndicators row per subsystem returned by the calculator and stores them
     * together. Every row points at the same report, the single indicator parameter indp and the
     * CKPI indicator type.
     */
    private void calculateAndSaveKpi(ISsPropagator propagator,
            List<String> nicksFilter,
            CalculatorCache calculatorCache,
            Plantas planta,
            Chain chain,
            IInterval interval,
            CkpisiReports cKPISIReports,
            IndicatorsParameters indp,
            Configuration configuration) {

        // Without nicknames there is nothing to filter on, so the method stops before creating a
        // calculator.
        if (nicksFilter == null || nicksFilter.isEmpty()) {
            LOG.warn("ServiceCKPI -> calculateAndSaveKpi: La listas de subsistemas es vacía o nula, no se puede realizar el cálculo");
            return;
        }

        // Rejects empty or inverted intervals: when from equals to, or to is earlier than from, no
        // calculation runs.
        if (interval.getTo() <= interval.getFrom()) {
            LOG.warn("ServiceCKPI -> calculateAndSaveKpi: El cálculo de Ckpi no se puede realizar para las fechas: " + interval.getFromAsDate() + " " + interval.getToAsDate());
            return;
        }
        CkpiCalculator calculator = new CkpiCalculator(chain, propagator, configuration);

        long startCalculate = System.currentTimeMillis();
        try {
            // The result maps each subsystem to its indicator, already rendered as text; that text
            // is stored unchanged.
            Map<Subsystem, String> data = calculator.calculateKpisFilterByNicks(interval, nicksFilter);
            long endCalculate = System.currentTimeMillis();
            long timeCalculate = (endCalculate - startCalculate);
            LOG.debug("\tServiceCKPI -> calculateAndSaveKpi: timeCalculate " + timeCalculate);

            if (data == null) {
                LOG.warn("*******************************************************************************************");
                LOG.warn("La data obtenida desde calculator.calculateAllKpis() es nula, no se calculará el indicador");
                LOG.warn("*******************************************************************************************");
                return;
            }

            Set<Map.Entry<Subsystem, String>> indicators = data.entrySet();
            // The type is looked up once by name and shared by every row built below.
            IndicatorsType it = calculatorCache.getIndicatorsTypeFindByName("CKPI");

            List<CkpisiIndicators> indicatorsList = new ArrayList<>();

            long startTopersist = System.currentTimeMillis();
            for (Map.Entry<Subsystem, String> indicator : indicators) {
                Subsystem ss = indicator.getKey();
                // Resolves the persistent Subsystems entity from the calculator's subsystem by
                // nickname, through the cache.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                String indi = indicator.getValue();

                CkpisiIndicators ind = new CkpisiIndicators();

                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi);
                ind.setIdIndicatorParameter(indp);
                ind.setIdCkpisiReport(cKPISIReports);
                // desde holds the plant id rendered as a decimal string.
                ind.setDesde(Integer.toString(planta.getIdPlanta()));

                indicatorsList.add(ind);
            }
            // This timing covers only building the list in memory; the batch persist follows it.
            long endTopersist = System.currentTimeMillis();
            long timeToPersist = (endTopersist - startTopersist);
            LOG.debug("ServiceCKPI -> calculateAndSaveKpi: timeToPersist: " + timeToPersist);

            // All rows go in one call after the loop, so an exception during the loop leaves
            // nothing stored from this run.
            fcRmesEngineJpaControllerLocal.persistCkpiSiIndicatorsBatch(indicatorsList);

        } catch (VisitException ex) {
            // Both checked calculator exceptions are logged by message only and swallowed; other
            // runtime exceptions still propagate to the caller.
            LOG.error("ServiceCKPI -> calculateAndSaveKpi: Error de visita: " + ex.getMessage());
        } catch (FCCalculatorException ex) {
            LOG.error("ServiceCKPI -> calculateAndSaveKpi: Error de calculadora: " + ex.getMessage());
        }

    }
}
