/*
 * Builds one Pareto indicator per subsystem under the chain root, with values built over the
 * report data's ordered interval list. The Pareto calculation runs once per interval up front and
 * its results are cached by interval. For each subsystem, fillIndicatorList then appends one
 * "from|to|{json}" segment per interval to that subsystem's entity. All entities go out in one
 * batch persist, and NoResultException and VisitException are wrapped in ReportRunTimeException.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataPareto;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.failuremodes.ParetoCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

/**
 * Stateless bean that builds one Pareto indicator per subsystem, whose value lists every interval
 * in order.
 */
// Named apart from the report service of the same simple name (local.services.pareto.ServicePareto) in this
// module.
@Stateless(name = "ServiceParetoLegacy")
public class ServicePareto {
    private static final ILogger LOG = new LoggerWrapper(ServicePareto.class);
    /**
     * Static and shared by every call of the bean, hence the synchronized block around its use; it
     * writes date and time, unlike the date-only OEE format.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    IUtilitiesLocal utilitiesBean;

    /**
     * Only writes a debug line.
     */
    public void test() {
        LOG.debug("ServicePareto -> test");
    }

    public void calculateAndSave(ReportDataPareto dataPareto) {
        LOG.info("ServicePareto -> calculateAndSave");

        CalculatorCache calculatorCache = dataPareto.getCalculatorCache();
        Chain chain = dataPareto.getChain();
        List<IInterval> intervalList = dataPareto.getIntervalList();
        ISsPropagator propagator = dataPareto.getPropagator();
        Reports reports = dataPareto.getReports();
        IndicatorsParameters indicatorsParameters = dataPareto.getIndicatorsParameters();

        try {
            // Only the subsystems returned by getChildrenAll receive an indicator.
            List<Subsystem> ssList = chain.getRootSubsystem().getChildrenAll();
            Map<Subsystem, Indicators> ssIndicatorMap = new HashMap<>();
            IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeFindByName("Pareto");
            Map<IInterval, PluginCalculatorSimpleData> mapIntervalData = new HashMap<>();
            ISsMetric metric = MetricFactory.getMetric(dataPareto.getConfiguration());

            // Calculating per interval rather than per subsystem: with three intervals and ten
            // subsystems, three calculations instead of thirty.
            for (IInterval interval : intervalList) {
                PluginCalculatorSimpleData calculatorSimpleDataPareto = ParetoCalculator.calculate(metric, propagator, chain, interval);
                mapIntervalData.put(interval,calculatorSimpleDataPareto);
            }

            for (Subsystem ss : ssList) {
                Subsystems subsystemEntity = calculatorCache.getSubsystemByNick(ss.getNickname());
                Indicators indicators = new Indicators();
                indicators.setIdIndicatorType(indicatorsType);
                indicators.setIdSubsystem(subsystemEntity);
                indicators.setIdIndicatorParameter(indicatorsParameters);
                indicators.setIdReport(reports);
                // Placed in the map before the interval loop because fillIndicatorList fetches the
                // entity from this map to append to it.
                ssIndicatorMap.put(ss, indicators);
                for (IInterval interval : intervalList) {
                    PluginCalculatorSimpleData calculatorSimpleDataPareto = mapIntervalData.get(interval);

                    Map<Subsystem, Map<PluginIndicator, Double>> ssPluginIndicatorDataMap = calculatorSimpleDataPareto.getData();
                    // The interval's data must hold an entry for ss, since fillIndicatorList calls
                    // entrySet on it with no null check.
                    Map<PluginIndicator, Double> ssPluginIndicatorEntry = ssPluginIndicatorDataMap.get(ss);
                    fillIndicatorList(interval, ss, ssPluginIndicatorEntry, ssIndicatorMap);
                }
                Indicators ssIndicator = ssIndicatorMap.get(ss);
                ssIndicator.setIndicatorValue(ssIndicator.getIndicatorValue());
                ssIndicatorMap.put(ss, ssIndicator);
            }
            List<Indicators> indicators = new ArrayList<>(ssIndicatorMap.values());
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicators);
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Splits the plugin indicators into hours and counts by name, sorts by name, and writes
     * {"name":{"h":hours,"q":count},...}. For example hours {A=2.5} and counts {A=3.0} give
     * {"A":{"h":2.5,"q":3.0}}. It then appends this to the subsystem's value as a timestamped
     * segment.
     */
    private void fillIndicatorList(IInterval interval, Subsystem ss, Map<PluginIndicator, Double> ssPluginIndicatorEntry, Map<Subsystem, Indicators> ssIndicatorMap) {
        Set<Map.Entry<PluginIndicator, Double>> ssPluginIndicatorEntrySet = ssPluginIndicatorEntry.entrySet();
        Map<String, Double> indicatorsHours = new HashMap<>();
        Map<String, Double> indicatorsCount = new HashMap<>();
        for (Map.Entry<PluginIndicator, Double> entry : ssPluginIndicatorEntrySet) {
            // The split tests the indicator key while both maps are keyed by name, so two
            // indicators with the same name in one group keep only the later value.
            if (entry.getKey().getKey().contains("hours")) {
                indicatorsHours.put(entry.getKey().getName(), entry.getValue());
            } else {
                indicatorsCount.put(entry.getKey().getName(), entry.getValue());
            }
        }
        // TreeMap copies put the output in name order, whatever the iteration order of the source
        // maps.
        Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
        Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
        StringBuilder indicator = new StringBuilder();
        indicator.append("{");
        for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {
            // Names are taken from the hours map only; a count with no matching hours name is
            // dropped, and a missing count appends the text null.
            Double get = treeMapCount.get(entry.getKey());
            indicator.append('"');
            indicator.append(entry.getKey());
            indicator.append("\":{\"h\":");
            indicator.append(entry.getValue());
            indicator.append(",\"q\":");
            indicator.append(get);
            indicator.append("},");
        }
        // replace the trailing comma, or close an empty object
        if (indicator.length() > 1) {
            // For example "{"A":{...}," becomes "{"A":{...}}", while a bare "{" of length one
            // becomes "{}".
            indicator.replace(indicator.length() - 1, indicator.length(), "}");
        } else {
            indicator.append("}");
        }
        Indicators ssIndicator = ssIndicatorMap.get(ss);
        StringBuilder indicatorValueSb = new StringBuilder();
        // each interval is appended to the values of the previous ones
        if (ssIndicator.getIndicatorValue() != null) {
            indicatorValueSb.append(ssIndicator.getIndicatorValue());
        }
        // SimpleDateFormat keeps mutable state, so concurrent calls lock the static instance while
        // formatting.
        synchronized (dateFormatter) {
            indicatorValueSb.append(dateFormatter.format(interval.getFromAsDate()));
            indicatorValueSb.append("|");
            indicatorValueSb.append(dateFormatter.format(interval.getToAsDate()));
        }
        indicatorValueSb.append("|");
        indicatorValueSb.append(indicator.toString());
        // The ';' ends each interval segment, so a reader can split the stored value into one
        // segment per interval in list order.
        indicatorValueSb.append(";");
        ssIndicator.setIndicatorValue(indicatorValueSb.toString());
    }


}
