/*
 * Turns failure-mode Pareto results into report indicators, one equipment or subsystem at a time.
 * Each public method builds a FailureModesCalculateTask for a subsystem list and an interval, runs
 * it on the calling thread, and then reads getFmParetoDataList. The rows are then either encoded
 * as a small JSON string in an Indicators entity (type 100 with hours and count, type 104 with
 * count and MTTR) or wrapped in FailureModeRAC or JackKnifeFailureModeRAC objects for the caller.
 * Rows whose total duration is not positive are dropped in every method, and the jack-knife
 * methods also drop rows with no events. Exceptions raised inside the try blocks are rethrown as
 * ReportRunTimeException.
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
import cl.cgs.engine.json.FailureModeIndicator;
import cl.cgs.engine.json.FailureModeJson;
import cl.cgs.engine.json.FailureModeRAC;
import cl.cgs.engine.json.JackKnifeFailureModeIndicator;
import cl.cgs.engine.json.JackKnifeFailureModeJson;
import cl.cgs.engine.json.JackKnifeFailureModeRAC;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.json.simple.JSONValue;

/**
 * Stateless local bean: the container injects the controller and entity manager, and no state is
 * kept between calls, so any instance can serve any call.
 */
@Stateless
@LocalBean
public class FailureModeReportCalculator {

    /**
     * Saves the built Indicators, either as one batch (types 100 and 104) or by merging one
     * existing row at a time (the accumulative jack-knife update).
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public FailureModeReportCalculator() {
    }

    /**
     * Indicator 100
     *
     * @param chains
     * @param chain
     * @param interval
     * @param reports
     */
    public void calculateAndSave(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports) {
        System.out.println("Creando Reporte Modo de Fallas");
        try {
            // The tree is rooted at the chain's root subsystem, and every equipment under that
            // root's parent configuration gets one type-100 indicator.
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> allEquipmentsInTreeFromRootNode = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            List<Indicators> indicatorsList = new ArrayList<>();
            for (Equipment e : allEquipmentsInTreeFromRootNode) {
                List<Subsystem> failureModeList = new ArrayList();
                failureModeList.add(e);
                // A one-element list is given so that each task's Pareto rows describe only this
                // equipment; the tuple types come from Utilities.getMcTupleTypes().
                FailureModesCalculateTask test = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                // run() executes synchronously here, so getFmParetoDataList is read only after the
                // calculation has finished.
                test.run();
                indicatorsList.add(indicator100(calculatorCache, e, test.getFmParetoDataList(), reports));
            }
            // Saving happens once, after every equipment is calculated; an exception in any
            // iteration leaves the loop before this call, so this method then persists none of the
            // run's indicators.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);

        } catch (NoResultException noResult) {
            // NoResultException is wrapped exactly like any other exception; the separate branch
            // only keeps the cause's type visible in the catch list.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Indicator 100 in the form of the newer callers, which only have this format for it.
     */
    public void calculateAndSave(SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, List<IInterval> intervalList, Reports reports) {
        calculateAndSaveOldFormat(simocaManager, calculatorCache, ssList, intervalList, reports);
    }

    /**
     * Indicator 100 in its JSON format {"name":{"h":..,"q":..}} (ServiceFailureMode writes its own
     * FailureModeIndicators rows in another format) for each subsystem of ssList and each interval
     * of intervalList, the failure modes named from the given catalogue. Persisted in one batch
     * after the loop.
     */
    public void calculateAndSaveOldFormat(SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, List<IInterval> intervalList, Reports reports) {
        System.out.println("Creando Reporte Modo de Fallas");
        try {
            List<Indicators> indicatorsList = new ArrayList<>();
            // Intervals form the outer loop and subsystems the inner one, so the batch is grouped
            // by interval: 2 intervals and 3 subsystems give 6 indicators in the order i1s1, i1s2,
            // i1s3, i2s1, i2s2, i2s3.
            for (IInterval interval : intervalList) {
                for (Subsystem ss : ssList) {
                    List<Subsystem> failureModeList = new ArrayList<>();
                    failureModeList.add(ss);
                    // This task constructor takes the simoca manager instead of a chain, with the
                    // interval's own bounds.
                    FailureModesCalculateTask task = new FailureModesCalculateTask(simocaManager, failureModeList, interval.getFromAsDate(), interval.getToAsDate(), Utilities.getMcTupleTypes());
                    task.run();
                    indicatorsList.add(indicator100(calculatorCache, ss, task.getFmParetoDataList(), reports));
                }
            }
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Encodes the Pareto rows as one JSON object keyed by the escaped failure-mode name, and wraps
     * it in an unsaved type-100 Indicators entity for the subsystem and report. For example, a
     * mode "A" with an h value of 1.5 and 3 events, plus a mode with zero duration, gives
     * {"A":{"h":1.5,"q":3}}.
     */
    private Indicators indicator100(CalculatorCache calculatorCache, Subsystem ss, List<FmParetoData> fmPareto, Reports reports) {
        StringBuilder indi = new StringBuilder();
        indi.append("{");
        for (FmParetoData data : fmPareto) {
            // Modes with no accumulated duration are left out of the JSON entirely, not written
            // with zeros.
            if (data.getTotalDurInMills() > 0) {
                indi.append('"');
                indi.append(JSONValue.escape(data.getName()));
                indi.append("\":{\"h\":");
                indi.append(DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                indi.append(",\"q\":");
                indi.append(data.getTotalCount());
                indi.append("},");
            }
        }
        // Each entry ends in a comma, so the last comma is replaced by the closing brace; when
        // nothing was appended the builder holds only "{", and appending "}" yields "{}".
        if (indi.length() > 1) {
            indi.replace(indi.length() - 1, indi.length(), "}");
        } else {
            indi.append("}");
        }
        // The indicator type is looked up by its index 100 and the subsystem entity by nickname,
        // both from the cache passed in by the caller.
        IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(100);
        Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
        Indicators ind = new Indicators();
        ind.setIdIndicatorType(it);
        ind.setIdSubsystem(subs);
        ind.setIndicatorValue(indi.toString());
        // Type 100 rows carry no indicator parameter.
        ind.setIdIndicatorParameter(null);
        ind.setIdReport(reports);
        return ind;
    }

    /**
     * Same walk over the chain's equipment as calculateAndSave, but the results are returned as
     * objects instead of persisted. The tree is built before the try block, so a failure there is
     * not wrapped in ReportRunTimeException.
     */
    public FailureModeRAC failureModeJsonTest(Chain chain, IInterval interval) {
        FailureModeRAC failureModeRAC = new FailureModeRAC();
        List<FailureModeJson> failureModeJsonList = new ArrayList<>();
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        List<Equipment> equipments = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            for (Equipment e : equipments) {
                List<Subsystem> failureModeList = new ArrayList();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                FailureModeJson failureModeJson = new FailureModeJson();
                failureModeJson.setName(e.getName());
                failureModeJson.setNickName(e.getNickname());
                List<FailureModeIndicator> fmList = new ArrayList<>();
                for (FmParetoData data : fmPareto) {
                    if (data.getTotalDurInMills() > 0) {
                        // Each kept mode becomes an indicator carrying its name, its code and its
                        // duration converted by DurationUtil.getMillsToHours.
                        FailureModeIndicator fmIndicator = new FailureModeIndicator(data.getName(), data.getCode(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                        fmList.add(fmIndicator);
                    }
                }
                failureModeJson.setFailureModeList(fmList);
                failureModeJsonList.add(failureModeJson);
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // The list holds one entry per equipment in the tree's order, including equipment with an
        // empty mode list; no ranking or cut is applied here.
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;
    }

    /**
     * Same shape as failureModeJsonTest, but the equipment comes from riskBlockList instead of the
     * chain tree, so the caller chooses which equipment and in what order.
     */
    public FailureModeRAC failureModeJson(int idPlanta, Chain chain, IInterval interval, List<Equipment> riskBlockList) {
        FailureModeRAC failureModeRAC = new FailureModeRAC();
        List<FailureModeJson> failureModeJsonList = new ArrayList<>();
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            for (Equipment e : riskBlockList) {
                List<Subsystem> failureModeList = new ArrayList();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                FailureModeJson failureModeJson = new FailureModeJson();
                failureModeJson.setName(e.getName());
                failureModeJson.setNickName(e.getNickname());
                List<FailureModeIndicator> fmList = new ArrayList<>();
                for (FmParetoData data : fmPareto) {
                    if (data.getTotalDurInMills() > 0) {
                        FailureModeIndicator fmIndicator = new FailureModeIndicator(data.getName(), data.getCode(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                        fmList.add(fmIndicator);
                    }
                }
                failureModeJson.setFailureModeList(fmList);
                failureModeJsonList.add(failureModeJson);
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;
    }

    /**
     * For each given equipment, builds jack-knife points from the Pareto rows: n is the event
     * count and MTTR is hours per event. setLogN and setLogMTTR receive these values as computed,
     * with no logarithm taken in this method.
     */
    public JackKnifeFailureModeRAC failureModeJackKnife(int idPlanta, Chain chain, IInterval interval, List<Equipment> riskBlockList) {
        JackKnifeFailureModeRAC failureModeRAC = new JackKnifeFailureModeRAC();
        List<JackKnifeFailureModeJson> failureModeJsonList = new ArrayList<>();
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            for (Equipment e : riskBlockList) {
                List<Subsystem> failureModeList = new ArrayList<>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                JackKnifeFailureModeJson failureModeJson = new JackKnifeFailureModeJson();
                failureModeJson.setNickName(e.getNickname());
                failureModeJson.setName(e.getName());
                Map<String, Map<Double, Double>> indicatorsHours = new HashMap<>();
                List<JackKnifeFailureModeIndicator> jkfmList = new ArrayList<>();
                for (FmParetoData data : fmPareto) {
                    // Example: 3 events whose duration converts to 6 hours give an MTTR of 2.0.
                    double mttr = getMttr(data);
                    Map<Double, Double> indicatorsCount = new HashMap<>(); //key n value mttr
                    // POSITIVE_INFINITY marks a mode with zero events, so together with the
                    // duration check only modes with at least one event and a positive duration
                    // are kept.
                    if (mttr != Double.POSITIVE_INFINITY && data.getTotalDurInMills() > 0) {
                        indicatorsCount.put(getNumberOfCorrectiveMaintenance(data), mttr);
                        indicatorsHours.put(data.getName(), indicatorsCount);
                        JackKnifeFailureModeIndicator jKFM = new JackKnifeFailureModeIndicator();
                        jKFM.setId(data.getCode());
                        jKFM.setName(data.getName());
                        jKFM.setLogN(getNumberOfCorrectiveMaintenance(data));
                        jKFM.setLogMTTR(mttr);
                        jkfmList.add(jKFM);
                    }
                }
                JSONValue.toJSONString(indicatorsHours);
                failureModeJson.setFailureModeJackKnife(jkfmList);
                failureModeJsonList.add(failureModeJson);
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        failureModeRAC.setFailureModeTOP3(failureModeJsonList);
        return failureModeRAC;
    }

    /**
     * Indicator 104
     */
    public void failureModeJackKnifeSave(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports) {
        System.out.println("Generando Indicadores: Jack Knife Failure Mode");
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> eqList = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            List<Indicators> indicatorsList = new ArrayList<>();
            for (Equipment e : eqList) {
                // The type and subsystem lookups run once per equipment; the subsystem is matched
                // by the equipment's nickname.
                IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(104);
                Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());
                List<Subsystem> failureModeList = new ArrayList<Subsystem>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                StringBuilder indi = new StringBuilder();
                indi.append("{");
                for (FmParetoData data : fmPareto) {
                    double mttr = getMttr(data);
                    if (mttr != Double.POSITIVE_INFINITY && data.getTotalDurInMills() > 0) {
                        indi.append("\"");
                        indi.append(JSONValue.escape(data.getName()));
                        // The count is a double, so it prints with a decimal: a mode "A" with 3
                        // events and an MTTR of 2.0 becomes "A":{"n":3.0,"mttr":2.0}.
                        indi.append("\":{\"n\":");
                        indi.append(getNumberOfCorrectiveMaintenance(data));
                        indi.append(",\"mttr\":");
                        indi.append(mttr);
                        indi.append("},");
                    }
                }
                // Same trailing-comma handling as indicator100: the last comma becomes "}", or
                // "{}" results when no mode qualified.
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }
                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indi.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);
                indicatorsList.add(ind);
            }
            // One batch for all equipment, so a failure in any iteration skips the save for the
            // whole chain.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Recomputes the type-104 JSON for every equipment and overwrites existing Indicators rather
     * than creating new ones. The map must hold an entry under each equipment's subsystem
     * nickname, because the looked-up entity is modified directly. Each entity is merged inside
     * the loop, one merge per equipment, not as one batch.
     */
    public void failureModeJackKnifeSaveAcumulative(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports, Map<String, Indicators> indicatorsJackKnifeFailureMode) {
        System.out.println("Actualizando Indicadores: Jack Knife Failure Mode");
        try {
            boolean[] array = new boolean[13];
            Arrays.fill(array, true);
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
            List<Equipment> eqList = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
            for (Equipment e : eqList) {
                calculatorCache.getIndicatorsTypeFindByName("FailureModeJackKnife");
                Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());
                // The key is the nickname read from the cached Subsystems entity, not from the
                // Equipment itself.
                Indicators get = indicatorsJackKnifeFailureMode.get(subs.getNickname());
                List<Subsystem> failureModeList = new ArrayList<Subsystem>();
                failureModeList.add(e);
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(failureModeList, from, to, chain, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                StringBuilder indi = new StringBuilder();
                indi.append("{");
                Map<String, Double> indicatorsJackKnifeFailureModeByFm = new HashMap<String, Double>();
                for (FmParetoData data : fmPareto) {
                    double mttr = getMttr(data);
                    if (mttr != Double.POSITIVE_INFINITY && data.getTotalDurInMills() > 0) {
                        indi.append("\"");
                        indi.append(JSONValue.escape(data.getName()));
                        indi.append("\":{\"n\":");
                        indi.append(getNumberOfCorrectiveMaintenance(data));
                        indi.append(",\"mttr\":");
                        indi.append(mttr);
                        indi.append("},");
                    }
                }
                if (indi.length() > 1) {
                    indi.replace(indi.length() - 1, indi.length(), "}");
                } else {
                    indi.append("}");
                }
                // Only the value is replaced; the entity's type, subsystem, parameter and report
                // stay as they were loaded.
                get.setIndicatorValue(indi.toString());
                fcRmesEngineJpaControllerLocal.merge(get);
            }
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * MTTR in hours is the duration converted by DurationUtil.getMillsToHours divided by the event
     * count, for example 10 hours over 4 events gives 2.5. With zero events the method returns
     * POSITIVE_INFINITY, which every caller filters out, so no division by zero is performed.
     */
    private double getMttr(FmParetoData data) {
        long timeMCinMilis = data.getTotalDurInMills();
        double countMc = data.getTotalCount();
        if (countMc > 0) {
            double timeInHours = DurationUtil.getMillsToHours(timeMCinMilis);
            return timeInHours / countMc;
        }
        return Double.POSITIVE_INFINITY;
    }

    /**
     * Returned as a double so it can key the Map<Double, Double> in failureModeJackKnife and be
     * appended as text such as "3.0".
     */
    private double getNumberOfCorrectiveMaintenance(FmParetoData data) {
        return data.getTotalCount();
    }

    /**
     * Unlike the other methods, runs a single task over the whole subsystem list with the caller's
     * tuple types. It returns the modes with positive duration, ordered by hours from most to
     * least and cut to at most limitFm entries.
     */
    public List<FailureModeIndicator> failureModeJsonRAP(List<Subsystem> eqList, Chain chain, IInterval interval, Set<TupleType> allTupleTypes, int limitFm) {
        List<FailureModeIndicator> fmList = new ArrayList<>();
        try {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            FailureModesCalculateTask calculate = new FailureModesCalculateTask(eqList, from, to, chain, allTupleTypes);
            calculate.run();
            List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
            for (FmParetoData data : fmPareto) {
                if (data.getTotalDurInMills() > 0) {
                    FailureModeIndicator fmIndicator = new FailureModeIndicator(data.getName(), data.getCode(), DurationUtil.getMillsToHours(data.getTotalDurInMills()));
                    fmList.add(fmIndicator);
                }
            }
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // Sorting happens outside the try block, after the calculation succeeded, so the cut keeps
        // the modes with the most hours.
        Collections.sort(fmList, FailureModeIndicator.Comparators.MOST_HOURS_FIRST);
        // The limit is clamped to the list size: 5 kept modes with limitFm 10 return all 5. A
        // negative limitFm makes subList throw, and that exception is not wrapped.
        if (limitFm > fmList.size()) {
            limitFm = fmList.size();
        }
        // subList returns a view backed by fmList rather than a separate list.
        return fmList.subList(0, limitFm);
    }

}
