/*
 * Computes Pareto indicators for every subsystem below a chain's root and saves them as one batch
 * of Indicators rows. calculateAndSave runs the Pareto calculator once per interval, with the
 * metric chosen from the report configuration, and keeps the results by interval. It then builds
 * one Indicators entity per subsystem, typed "Pareto" and linked to the subsystem, the parameters
 * and the report. fillIndicatorList turns one subsystem's figures for one interval into the stored
 * text value: the from date, the to date and a JSON-like object of hours and counts keyed by
 * indicator name.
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
 * Servicio para generar datos de Pareto.
 * <br>Servicio v2.
 *
 */
@Stateless
@Deprecated
public class ServicePareto2 {

    private static final ILogger LOG = new LoggerWrapper(ServicePareto2.class);
    /**
     * Static and shared by all bean instances. SimpleDateFormat is not thread-safe, so every use
     * below is synchronized on it.
     */
    private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    IUtilitiesLocal utilitiesBean;

    public void test() {
        LOG.debug("ServicePareto -> test");
    }

    @Deprecated
    public void calculateAndSave(ReportDataPareto dataPareto) {
        LOG.info("ServicePareto -> calculateAndSave");
        CalculatorCache calculatorCache = dataPareto.getCalculatorCache();
        Chain chain = dataPareto.getChain();
        List<IInterval> intervalList = dataPareto.getIntervalList();
        ISsPropagator propagator = dataPareto.getPropagator();
        Reports reports = dataPareto.getReports();
        IndicatorsParameters indicatorsParameters = dataPareto.getIndicatorsParameters();

        try {

            List<Subsystem> ssList = chain.getRootSubsystem().getChildrenAll();

            Map<Subsystem, Indicators> ssIndicatorMap = new HashMap<>();

            IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeFindByName("Pareto");
            Map<IInterval, PluginCalculatorSimpleData> mapIntervalData = new HashMap<>();

            ISsMetric metric = MetricFactory.getMetric(dataPareto.getConfiguration());
            // Each interval is calculated once here and the result is reused for every subsystem,
            // instead of recalculating it per subsystem and interval pair.
            for (IInterval interval : intervalList) {
                PluginCalculatorSimpleData calculatorSimpleDataPareto = ParetoCalculator.calculate(metric, propagator, chain, interval);
                mapIntervalData.put(interval, calculatorSimpleDataPareto);
            }

            for (Subsystem ss : ssList) {

                // The persistent subsystem is found in the cache by the nickname of the chain
                // subsystem.
                Subsystems subsystemEntity = calculatorCache.getSubsystemByNick(ss.getNickname());

                Indicators indicators = new Indicators();
                indicators.setIdIndicatorType(indicatorsType);
                indicators.setIdSubsystem(subsystemEntity);
                indicators.setIdIndicatorParameter(indicatorsParameters);
                indicators.setIdReport(reports);

                ssIndicatorMap.put(ss, indicators);

                for (IInterval interval : intervalList) {

                    PluginCalculatorSimpleData calculatorSimpleDataPareto = mapIntervalData.get(interval);

                    // The calculator result maps each subsystem to its indicator figures. The
                    // subsystem must have an entry, because fillIndicatorList reads it without a
                    // null check.
                    Map<Subsystem, Map<PluginIndicator, Double>> ssPluginIndicatorDataMap = calculatorSimpleDataPareto.getData();

                    Map<PluginIndicator, Double> ssPluginIndicatorEntry = ssPluginIndicatorDataMap.get(ss);

                    fillIndicatorList(interval, ss, ssPluginIndicatorEntry, ssIndicatorMap);

                }

                Indicators ssIndicator = ssIndicatorMap.get(ss);

                ssIndicator.setIndicatorValue(ssIndicator.getIndicatorValue());
                ssIndicatorMap.put(ss, ssIndicator);
            }
            
            // One entity per subsystem. Their order follows the HashMap and is not fixed.
            List<Indicators> indicators = new ArrayList<Indicators>(ssIndicatorMap.values());
            
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicators);
            
        } catch (NoResultException | VisitException noResult) {
            // Checked lookup and visit failures are rethrown unchecked. Since persisting is the
            // last step of the try, a failure here means nothing from this run is saved.
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Builds the value for one subsystem and interval as from|to|{...}; and stores it on that
     * subsystem's entity, which must already be in ssIndicatorMap.
     */
    private void fillIndicatorList(IInterval interval, Subsystem ss, Map<PluginIndicator, Double> ssPluginIndicatorEntry, Map<Subsystem, Indicators> ssIndicatorMap) {

        Set<Map.Entry<PluginIndicator, Double>> ssPluginIndicatorEntrySet = ssPluginIndicatorEntry.entrySet();

        Map<String, Double> indicatorsHours = new HashMap<>();
        Map<String, Double> indicatorsCount = new HashMap<>();

        for (Map.Entry<PluginIndicator, Double> entry : ssPluginIndicatorEntrySet) {
            // Entries whose key contains "hours" are durations and all others are counts. Both
            // maps are keyed by display name, so an hours figure and a count figure pair up by
            // name.
            if (entry.getKey().getKey().contains("hours")) {
                indicatorsHours.put(entry.getKey().getName(), entry.getValue());
            } else {
                indicatorsCount.put(entry.getKey().getName(), entry.getValue());
            }
        }

        // TreeMaps sort the names, so the output order is alphabetical and repeatable.
        Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
        Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
        // Example: hours {A=2.0} and counts {A=3.0} give {"A":{"h":2.0,"q":3.0}}. With no hours
        // entries, the lone "{" is replaced by "{}", giving {}.
        StringBuilder indicator = new StringBuilder();
        indicator.append("{");
        for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {

            // A name with hours but no count prints "q":null. Counts with no matching hours name
            // are left out.
            Double get = treeMapCount.get(entry.getKey());

            indicator.append('"');
            indicator.append(entry.getKey());
            indicator.append("\":{");
            indicator.append("\"h\":");
            indicator.append(entry.getValue());
            indicator.append(",\"q\":");
            indicator.append(get);
            indicator.append("},");

        }
        // Reemplaza la última coma por el cierre del objeto
        indicator.replace(indicator.length() - 1, indicator.length(), treeMapHours.isEmpty() ? "{}" : "}");

        Indicators ssIndicator = ssIndicatorMap.get(ss);

        // Final form is from|to|json; with both dates in dd-MM-yyyy HH:mm:ss.
        StringBuilder indicatorValueSb = new StringBuilder();
        synchronized (dateFormatter) {
            indicatorValueSb.append(dateFormatter.format(interval.getFromAsDate()));
            indicatorValueSb.append("|");
            indicatorValueSb.append(dateFormatter.format(interval.getToAsDate()));
        }
        indicatorValueSb.append("|");
        indicatorValueSb.append(indicator.toString());
        indicatorValueSb.append(";");

        ssIndicator.setIndicatorValue(indicatorValueSb.toString());

    }
}
