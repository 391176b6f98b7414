/*
 * Runs ParetoCalculator over a chain and interval and reshapes its per-subsystem map of indicator
 * to value in three ways. calculateAndSave builds one hand-written JSON string per subsystem and
 * persists it as a "Pareto" indicator. getFMECACounts returns the same pairing as a JSONArray
 * without saving anything. calculateRAP returns a list of ParetoIndicators for chosen subsystems,
 * ranked and truncated. The first two methods split indicators by whether their key contains
 * "hours" and pair hours with counts by indicator name. calculateJson always throws.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONArray;
import org.json.JSONObject;
import cl.cgs.rmes.calculators.failuremodes.ParetoCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * calculador de reporte Pareto
 */
@Stateless
@LocalBean
public class ParetoReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(
            ParetoReportCalculator.class);

    /**
     * Container-injected controller; in the shown code only calculateAndSave uses it, to persist
     * the indicator batch.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * indicador pareto
     */
    public void calculateAndSave(CalculatorCache calculatorCache, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        calculateAndSave(null, calculatorCache, chain, interval, propagator, reports);
    }

    /**
     * indicador pareto, calculado con la métrica dada (null: la métrica por defecto)
     */
    public void calculateAndSave(ISsMetric metric, CalculatorCache calculatorCache, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        LOG.info("Creando Reporte Pareto calculateAndSave");
        try {
            // The metric is passed straight to the calculator, so the single-metric overload
            // differs only in passing null here.
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(metric, propagator, chain, interval);

            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            Subsystems subs;
            Indicators ind;
            Map<PluginIndicator, Double> value;
            // The type is looked up once by name, and every indicator built in the loop shares it.
            IndicatorsType it = calculatorCache.getIndicatorsTypeFindByName("Pareto");

            List<Indicators> indicatorList = new ArrayList<>();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                subs = calculatorCache.getSubsystemByNick(ss.getNickname());

                value = e.getValue();

                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Map<String, Double> indicatorsHours = new HashMap<>();
                Map<String, Double> indicatorsCount = new HashMap<>();
                // Entries whose key contains "hours" go to the hours map and all others to the
                // count map, both keyed by display name. If two entries of the same group share a
                // name, the last one the entry set yields overwrites the other.
                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    if (g.getKey().getKey().contains("hours")) {
                        indicatorsHours.put(g.getKey().getName(), g.getValue());
                    } else {
                        indicatorsCount.put(g.getKey().getName(), g.getValue());
                    }
                }

                // The TreeMap copies sort names ascending, so the JSON fields come out in name
                // order whatever order the HashMap holds.
                Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
                Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
                StringBuilder indi = new StringBuilder();

                //armar listas ordenadas a un string con json
                indi.append("{");
                Double get;
                // Only names present in the hours map are written, and counts with no matching
                // hours name are dropped. A name with hours but no count gets its count appended
                // as the text null.
                for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {
                    get = treeMapCount.get(entry.getKey());
                    // For hours {MCE=1.5, MCI=2.0} and counts {MCE=3.0, MCI=4.0} the loop yields
                    // {"MCE":{"h":1.5,"q":3.0},"MCI":{"h":2.0,"q":4.0}}.
                    indi.append('"');
                    indi.append(entry.getKey());
                    indi.append("\":{\"h\":");
                    indi.append(entry.getValue());
                    indi.append(",\"q\":");
                    indi.append(get);
                    indi.append("},");
                }

                // When at least one entry was written, the trailing comma is swapped for the
                // closing brace. Otherwise the builder holds only "{", and appending "}" gives
                // "{}".
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }
                ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                indicatorList.add(ind);
            }

            // All subsystems are persisted together after the loop, so an exception while building
            // any entity means none of them are saved.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorList);
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * calcular pareto, pero salida json
     */
    public JSONArray getFMECACounts(int idPlanta, Chain chain, IInterval interval, ISsPropagator propagator) {
        // Uses the same split and name pairing as calculateAndSave, but calls the calculator
        // without a metric and returns JSON objects instead of persisting.
        LOG.info("Creando Reporte Pareto getFMECACounts");
        JSONArray indicatorsArray = new JSONArray();
        try {
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);

            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            Map<PluginIndicator, Double> value;

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                JSONObject ssObject = new JSONObject();
                Subsystem ss = e.getKey();
                value = e.getValue();

                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                Map<String, Double> indicatorsHours = new HashMap<>();
                Map<String, Double> indicatorsCount = new HashMap<>();
                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    if (g.getKey().getKey().contains("hours")) {
                        indicatorsHours.put(g.getKey().getName(), g.getValue());
                    } else {
                        indicatorsCount.put(g.getKey().getName(), g.getValue());
                    }
                }

                Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
                Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
                JSONObject ssIndicators = new JSONObject();
                Double get;
                for (Map.Entry<String, Double> entry : treeMapHours.entrySet()) {
                    get = treeMapCount.get(entry.getKey());
                    JSONObject indicator = new JSONObject();
                    indicator.put("hours", entry.getValue());
                    // With org.json, putting a null value removes the key, so a name with hours
                    // but no count has no "count" field.
                    indicator.put("count", get);
                    ssIndicators.put(entry.getKey(), indicator);
                }

                // Each array element has the form {"subsystem": nickname, "data": {name: {"hours":
                // h, "count": q}}}.
                ssObject.put("subsystem", ss.getNickname());
                ssObject.put("data", ssIndicators);
                indicatorsArray.put(ssObject);
            }
            return indicatorsArray;
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Throws UnsupportedOperationException on every call.
     */
    public List<ParetoIndicators> calculateJson(Chain chain, IInterval interval, ISsPropagator propagator) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    public List<ParetoIndicators> calculateRAP(Chain chain, IInterval interval, ISsPropagator propagator, int limitPareto, List<Subsystem> eqList) {
        // Returns the subsystems of eqList found in the calculator output, each with the hours of
        // the listed failure codes, sorted by ParetoIndicators.Comparators.MOST_HOURS_FIRST and cut to at most
        // limitPareto entries. Every exception inside the try is wrapped in
        // ReportRunTimeException.
        List<ParetoIndicators> paretoList = new ArrayList<>();
        try {
            // Only these nine indicator names contribute to a subsystem's values and sum.
            List<String> filters = Arrays.asList(new String[]{"MCI", "MCM", "MCE", "MCCTRL", "MCL", "MCH", "MCV", "MCR", "MP"});
            LOG.info("calculando calculateRAP");
            PluginCalculatorSimpleData calculate = ParetoCalculator.calculate(propagator, chain, interval);

            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Map<PluginIndicator, Double> value;
            LOG.info(".. terminado");
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            LOG.info("transformando datos a json");
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                // Membership is checked with Subsystem equality. Subsystems absent from eqList are
                // skipped, and entries in eqList missing from the calculator output produce
                // nothing.
                if (eqList.contains(ss)) {
                    value = e.getValue();
                    Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                    // setSum runs only when a matching hours entry is seen, so a listed subsystem
                    // with none is still added without its sum ever being set here.
                    Double sum = new Double(0);
                    ParetoIndicators pareto = new ParetoIndicators();
                    for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                        // An entry counts only if its key contains "hours" and its name is one of
                        // the filter names. Count entries never contribute.
                        if (g.getKey().getKey().contains("hours") && filters.contains(g.getKey().getName())) {
                            Double valuePareto = g.getValue();
                            // The case labels cover the same nine names as the filter list, so
                            // every entry that passes the check above reaches a setter.
                            switch (g.getKey().getName()) {
                                case "MCH":
                                    pareto.setMCH(valuePareto);
                                    break;
                                case "MCR":
                                    pareto.setMCR(valuePareto);
                                    break;
                                case "MCM":
                                    pareto.setMCM(valuePareto);
                                    break;
                                case "MCCTRL":
                                    pareto.setMCCTRL(valuePareto);
                                    break;
                                case "MCV":
                                    pareto.setMCV(valuePareto);
                                    break;
                                case "MCI":
                                    pareto.setMCI(valuePareto);
                                    break;
                                case "MCE":
                                    pareto.setMCE(valuePareto);
                                    break;
                                case "MCL":
                                    pareto.setMCL(valuePareto);
                                    break;
                                case "MP":
                                    pareto.setMP(valuePareto);
                                    break;
                            }
                            // The total accumulates across the matching entries: MCI 2.0 then MP
                            // 1.5 gives a sum of 3.5.
                            sum = g.getValue() + sum;
                            pareto.setSum(sum);
                        }
                    }
                    pareto.setName(ss.getName());
                    pareto.setNickName(ss.getNickname());
                    paretoList.add(pareto);
                }
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

        // Sorting happens after the try, so a failure in the comparator is not wrapped in
        // ReportRunTimeException.
        Collections.sort(paretoList, ParetoIndicators.Comparators.MOST_HOURS_FIRST);
        // The limit is capped at the list size. With limitPareto 5, three entries yield subList(0,
        // 3) and ten entries yield the first five. A limit of 0 returns an empty view.
        if (limitPareto > paretoList.size()) {
            limitPareto = paretoList.size();
        }
        return paretoList.subList(0, limitPareto);
    }
}
