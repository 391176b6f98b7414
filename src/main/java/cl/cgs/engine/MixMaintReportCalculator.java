/*
 * Computes maintenance-mix hours and counts, split into MP and MC, for each subsystem by calling
 * MixMaintCalculator.calculate once per request. Each method walks the returned
 * Subsystem-to-indicator map and sorts four known indicator keys into an hours MPMC and a count
 * MPMC. calculateJson returns these for every subsystem, and mixMaintRAC only for subsystems in a
 * critical list. calculateAndSave turns them into two Indicators rows per subsystem, of types
 * MIXMAINTHORAS and MIXMAINTCANTIDAD, and persists them in one batch. Calculator failures are
 * rethrown as ReportRunTimeException.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.MPMC;
import cl.cgs.engine.json.MixMaintJson;
import cl.cgs.engine.json.MixMaintRAC;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.mixmaint.MixMaintCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class MixMaintReportCalculator {

    /**
     * Static logger; only the debug message at the start of calculateAndSave uses it.
     */
    private static final transient ILogger LOG = new LoggerWrapper(MixMaintReportCalculator.class);

    /**
     * Container-injected controller used once per calculateAndSave call to write the batch of
     * rows.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Produces one MixMaintJson per subsystem the calculator returns, in the map's iteration
     * order, with no filtering.
     */
    public List<MixMaintJson> calculateJson(int idPlanta, Chain chain, IInterval interval, String reportName, String indicatorName, ISsPropagator propagator) {
        List<MixMaintJson> mixMaintList = new ArrayList<>();
        try {
            // The last argument (the metric) is passed as null here, as in mixMaintRAC: the
            // calculator then uses its default metric.
            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, null);         
                Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
                Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

                for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                    Subsystem ss = e.getKey();

                    MixMaintJson mixMaintJson = new MixMaintJson();
                    mixMaintJson.setName(ss.getName());
                    mixMaintJson.setNickName(ss.getNickname());
                    MPMC horas =  new MPMC();
                    MPMC cantidad  =  new MPMC();
                    Map<PluginIndicator, Double> value = e.getValue();
                    Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                    for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                        PluginIndicator key = g.getKey();
                        Double value1 = g.getValue();

                        // Keys outside the four listed cases are ignored. A key that never appears
                        // leaves that MPMC field as new MPMC() set it. If two indicators share a
                        // key string, the one iterated last wins, because each setter overwrites
                        // the field.
                        switch (key.getKey()) {
                            case "mes.mix.hours_mp":
                                horas.setMP(value1);
                                break;
                            case "mes.mix.hours_mc":
                                horas.setMC(value1);
                                break;
                            case "mes.mix.count_mp":
                                cantidad.setMP(value1);
                                break;
                            case "mes.mix.count_mc":
                                cantidad.setMC(value1);
                                break;
                            default:
                                break;
                        }
                    }              
                    mixMaintJson.setHoras(horas);
                    mixMaintJson.setCantidad(cantidad);
                    mixMaintList.add(mixMaintJson);
                }
            return mixMaintList;
        } catch (NoResultException noResult) {
            // NoResultException and VisitException are the only types caught here; other runtime
            // exceptions pass through unwrapped.
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    public void calculateAndSave(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        // Passes null for both elementsToPersist and metric, so every subsystem is written with
        // the default metric.
        calculateAndSave(null, null, calculatorCache, chains, chain, interval, propagator, reports);
    }

    /**
     * Same rows, calculated with the given metric (null: the default one) and written only for
     * the subsystems whose nickname is in elementsToPersist (null: every subsystem).
     */
    public void calculateAndSave(List<String> elementsToPersist, ISsMetric metric, CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        LOG.debug("Creando Reporte Mix de Mantenimiento");
        try {
            // A null metric is passed through as given, the same as the explicit null used by
            // calculateJson and mixMaintRAC.
            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, metric);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();
            List<Indicators> indicatorsList = new ArrayList<>();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                // A null filter keeps every subsystem. Otherwise the nickname must match an entry
                // by String.equals, so case and spacing must agree exactly.
                if (elementsToPersist != null && !elementsToPersist.contains(ss.getNickname())) {
                    continue;
                }
                // Both rows built below point to this same cached subsystem entity.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                MPMC horas =  new MPMC();
                MPMC cantidad  =  new MPMC();
                // Both indicator types are looked up by name on every pass; they are the same for
                // all subsystems.
                IndicatorsType itHoras = calculatorCache.getIndicatorsTypeFindByName("MIXMAINTHORAS");
                IndicatorsType itCantidad = calculatorCache.getIndicatorsTypeFindByName("MIXMAINTCANTIDAD");
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                    PluginIndicator key = g.getKey();
                    Double value1 = g.getValue();
                    switch (key.getKey()) {
                        case "mes.mix.hours_mp":
                            horas.setMP(value1);
                            break;
                        case "mes.mix.hours_mc":
                            horas.setMC(value1);
                            break;
                        case "mes.mix.count_mp":
                            cantidad.setMP(value1);
                            break;
                        case "mes.mix.count_mc":
                            cantidad.setMC(value1);
                            break;
                        default:
                            break;
                    }
                }
                //Genera objeto indicador horas;
                Indicators indHoras = new Indicators();
                indHoras.setIdIndicatorType(itHoras);
                indHoras.setIdSubsystem(subs);
                // Writes mc before mp. For MC hours 12.5 and MP hours 3.0 the stored text is
                // {"mc":12.5,"mp":3.0}.
                StringBuilder indicatorsHours = new StringBuilder("{");
                indicatorsHours.append("\"mc\":");
                indicatorsHours.append(String.valueOf(horas.getMC()));
                indicatorsHours.append(",\"mp\":");
                indicatorsHours.append(String.valueOf(horas.getMP()));
                indicatorsHours.append("}");
                indHoras.setIndicatorValue(String.valueOf(indicatorsHours.toString()));
                indHoras.setIdIndicatorParameter(null);
                indHoras.setIdReport(reports);
                indicatorsList.add(indHoras);

                //Genera objeto indicador cantidad;
                Indicators indCantidad = new Indicators();
                indCantidad.setIdIndicatorType(itCantidad);
                indCantidad.setIdSubsystem(subs);
                // Same layout for the counts row. For 4 MC and 2 MP events this gives
                // {"mc":4.0,"mp":2.0} when the values are doubles.
                StringBuilder indicatorsCount = new StringBuilder("{");
                indicatorsCount.append("\"mc\":");
                indicatorsCount.append(String.valueOf(cantidad.getMC()));
                indicatorsCount.append(",\"mp\":");
                indicatorsCount.append(String.valueOf(cantidad.getMP()));
                indicatorsCount.append("}");
                indCantidad.setIndicatorValue(indicatorsCount.toString());
                indCantidad.setIdIndicatorParameter(null);
                indCantidad.setIdReport(reports);
                // Each kept subsystem adds exactly two rows, hours first and then counts, so the
                // list holds twice as many rows as kept subsystems.
                indicatorsList.add(indCantidad);
                
            }
            // Called only after the loop finishes, so an exception during building means this call
            // persists nothing.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Returns hours and counts only for subsystems contained in criticalBlocks. A List<Equipment>
     * is queried with a Subsystem, so a match depends on equals. The result has the same shape as
     * calculateJson's elements.
     */
    public MixMaintRAC mixMaintRAC(int idPlanta, Chain chain, IInterval interval,  List<Equipment> criticalBlocks, ISsPropagator propagator) {

        MixMaintRAC top3MixMaint = new MixMaintRAC();

        List<MixMaintJson> mixMaintList = new ArrayList<>();
        try {
            PluginCalculatorSimpleData calculate = MixMaintCalculator.calculate(propagator, chain, interval, null);
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Subsystem ss = e.getKey();
                // A null criticalBlocks fails here inside the try, so it reaches the caller
                // wrapped in ReportRunTimeException.
                if (criticalBlocks.contains(ss)) {
                    MixMaintJson mixMaintJson = new MixMaintJson();
                    mixMaintJson.setName(ss.getName());
                    mixMaintJson.setNickName(ss.getNickname());
                    MPMC horas =  new MPMC();
                    MPMC cantidad  =  new MPMC();

                    Map<PluginIndicator, Double> value = e.getValue();
                    Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();
                    for (Map.Entry<PluginIndicator, Double> g : entrySet1) {
                        PluginIndicator key = g.getKey();
                        Double value1 = g.getValue();

                        switch (key.getKey()) {
                            case "mes.mix.hours_mp":
                                horas.setMP(value1);
                                break;
                            case "mes.mix.hours_mc":
                                horas.setMC(value1);
                                break;
                            case "mes.mix.count_mp":
                                cantidad.setMP(value1);
                                break;
                            case "mes.mix.count_mc":
                                cantidad.setMC(value1);
                                break;
                            default:
                                break;
                        }
                    }

                    mixMaintJson.setHoras(horas);
                    mixMaintJson.setCantidad(cantidad);
                    mixMaintList.add(mixMaintJson);
                }
            }
        } catch (Exception ex) {
            // Every exception type is wrapped here, unlike calculateJson and calculateAndSave,
            // which catch only NoResultException and VisitException.
            throw new ReportRunTimeException(ex);
        }

        // Set only on success. If no subsystem matches, the result holds an empty list rather than
        // null.
        top3MixMaint.setMixMaintList(mixMaintList);
        return top3MixMaint;

    }

}
