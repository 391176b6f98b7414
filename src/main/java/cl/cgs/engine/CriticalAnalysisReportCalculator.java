/*
 * Runs the critical-analysis plugin calculator over a chain for one interval and reshapes its
 * per-subsystem map of indicator values. The result becomes either CriticalAnalysis DTOs wrapped
 * in a CriticalAnalysisRAC, or Indicators rows that are persisted in a single batch. calculateJson
 * builds and propagates its own propagator from the chain's root subsystem, while the other
 * methods pass the caller's propagator to the calculator as given. getSubsystemRiskBlock asks the
 * same calculator for risk blocks and returns their subsystems as Equipment. Most calculation
 * failures are rethrown wrapped in ReportRunTimeException.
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
import cl.cgs.engine.json.CriticalAnalysis;
import cl.cgs.engine.json.CriticalAnalysisRAC;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.criticalanalysis.CriticalAnalysisCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;

import java.text.DecimalFormat;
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
public class CriticalAnalysisReportCalculator {

    private final static transient ILogger LOG = new LoggerWrapper(
            CriticalAnalysisReportCalculator.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Prefix of the plugin's indicator keys; the switch labels below join it with a suffix, which
     * is allowed because the result is still a compile-time constant.
     */
    private static final String PLUGIN_KEY = "mes.criticalanalysis";

    public CriticalAnalysisReportCalculator() {
    }

    /**
     * Builds one CriticalAnalysis per calculated subsystem that is also in list, matched through
     * list.contains and therefore equals. Output order follows the iteration order of the
     * calculator's map. Any exception is wrapped in ReportRunTimeException.
     */
    public CriticalAnalysisRAC criticalAnalysisRAC(int idPlanta, Chain chain, IInterval interval,List<Equipment> list, ISsPropagator propagator) {

        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {

            Interval intervall = new Interval(interval);

            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);

            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();

            //Contenido del Map
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();

                Subsystem ss = e.getKey();
                // Subsystems the caller did not pass in list are skipped entirely, so an empty
                // list yields an empty report.
                if(list.contains(ss))
                {   
                    CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                    criticalAnalysis.setNickName(ss.getNickname());
                    criticalAnalysis.setName(ss.getName());

                    for (Map.Entry<PluginIndicator, Double> f : entrySet1) {
                        PluginIndicator key = f.getKey();
                        String name = key.getName();

                        Double value1 = f.getValue();

                        System.out.println(key.getKey());
                        
                        // Unlike the other methods, consequence is read here from the
                        // incidence_percentual key, and values are kept unformatted through
                        // String.valueOf; keys that match neither case are ignored.
                        switch(key.getKey()){
                            case "mes.criticalanalysis.incidence_percentual":
                                criticalAnalysis.setConsecuence(String.valueOf(value1));
                            break;   
                            case "mes.criticalanalysis.unavail":
                                criticalAnalysis.setUnavail(String.valueOf(value1));
                            break;                           
                        }                        
                    }

                    criticalAnalysisList.add(criticalAnalysis);
                }

            }   
            } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);
        return criticalAnalysisRAC;    

    }

    /**
     * Turns each calculated subsystem into an Indicators row of type "Criticidad" tied to the
     * given report. It persists all rows with one batch call after the loop, so a failure inside
     * the loop persists nothing from this call.
     */
    public void calculateAndSave(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {

        LOG.info("Creando Reporte de Criticidad calculateAndSave");
        try {

            Interval intervall = new Interval(interval);
            
            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);
            
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            
            //Contenido del Map
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();

            List<Indicators> indicatorsList = new ArrayList<>();
            
            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                
                // The type is looked up on every subsystem; a missing name would surface through
                // the cache, for example as a NoResultException caught below.
                IndicatorsType it = calculatorCache.getIndicatorsTypeFindByName("Criticidad");
                
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();

                Subsystem ss = e.getKey();
                
                // The calculator's Subsystem is mapped to its persisted Subsystems entity by
                // nickname, so nicknames must match between the chain and the stored data.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                
                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                
                criticalAnalysis.setNickName(ss.getNickname());                

                for (Map.Entry<PluginIndicator, Double> f : entrySet1) {
                    PluginIndicator key = f.getKey();
                    String name = key.getName();                  
                    
                    switch(key.getKey()){
                        case PLUGIN_KEY + ".consecuence":
                            criticalAnalysis.setConsecuence(Double.toString(f.getValue()));
                        break;
                        case PLUGIN_KEY + ".unavail":
                            criticalAnalysis.setUnavail(Double.toString(f.getValue()));
                        break;    
                    }
                }
                
                Indicators ind = new Indicators();
                // Hand-built JSON with the values unquoted; for example, unavail 0.25 and
                // consecuence 1.5 give {"unavail":0.25,"consecuence":1.5}. Double.toString can
                // produce exponent forms such as 1.0E-5.
                StringBuilder indicator = new StringBuilder();
                indicator.append("{");
                indicator.append("\"unavail\":")
                            .append(criticalAnalysis.getUnavail());
                indicator.append(",\"consecuence\":")
                            .append(criticalAnalysis.getConsecuence());
                indicator.append("}");

                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subs);
                ind.setIndicatorValue(indicator.toString());
                // No indicator parameter applies to criticality rows, so it is set explicitly to
                // null.
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);

                indicatorsList.add(ind);
            }

                    fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);

        } catch (NoResultException | VisitException | FCCalculatorException noResult) {
            throw new ReportRunTimeException(noResult);

        }

    }

    /**
     * Form of the newer callers, which also hand over their metric. CriticalAnalysisCalculator
     * takes no metric, so the rows are the same as calculateAndSave's.
     */
    public void calculateAndSave(ISsMetric metric, CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, ISsPropagator propagator, Reports reports) {
        calculateAndSave(calculatorCache, chains, chain, interval, propagator, reports);
    }

    /**
     * Self-contained JSON form: it builds a fresh propagator, propagates it over the whole chain,
     * and then reports every calculated subsystem without filtering.
     */
    public CriticalAnalysisRAC calculateJson(int idPlanta, Chain chain, IInterval interval) {

        // Rounds to at most five decimals and drops trailing zeros; for example, 0.1234567 becomes
        // "0.12346" and 2.0 becomes "2". The separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.#####");

        CriticalAnalysisRAC criticalAnalysisRAC = new CriticalAnalysisRAC();
        List<CriticalAnalysis> criticalAnalysisList = new ArrayList<>();

        try {

            Interval intervall = new Interval(interval);

            ISsPropagator propagator = PropagatorFactory.getPropagator();
            // Propagation must run before calculate, because the calculator reads its results from
            // this propagator; it uses the original interval, while the calculator gets the
            // Interval copy.
            propagator.propagate(chain.getRootSubsystem(), interval);

            PluginCalculatorSimpleData calculate = CriticalAnalysisCalculator.calculate(propagator, chain, intervall, false);
            
            Map<Subsystem, Map<PluginIndicator, Double>> data = calculate.getData();
            
            //Contenido del Map
            Set<Map.Entry<Subsystem, Map<PluginIndicator, Double>>> entrySet = data.entrySet();          

            for (Map.Entry<Subsystem, Map<PluginIndicator, Double>> e : entrySet) {
                Map<PluginIndicator, Double> value = e.getValue();
                Set<Map.Entry<PluginIndicator, Double>> entrySet1 = value.entrySet();

                Subsystem ss = e.getKey();
                
                CriticalAnalysis criticalAnalysis = new CriticalAnalysis();
                criticalAnalysis.setNickName(ss.getNickname());
                criticalAnalysis.setName(ss.getName());

                for (Map.Entry<PluginIndicator, Double> f : entrySet1) {
                    PluginIndicator key = f.getKey();
                    String name = key.getName();

                    Double value1 = f.getValue();

                    switch(key.getKey()){
                        case PLUGIN_KEY + ".consecuence":
                            criticalAnalysis.setConsecuence(String.valueOf(df.format(value1)));
                        break; 
                        case  PLUGIN_KEY + ".unavail":
                            criticalAnalysis.setUnavail(String.valueOf(df.format(value1)));
                        break;                           
                    }                        
                }  

                criticalAnalysisList.add(criticalAnalysis);
              }    
            } catch (NoResultException noResult){
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        
            } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
            }
        criticalAnalysisRAC.setCriticalAnalysisEquipments(criticalAnalysisList);
        return criticalAnalysisRAC;
    }


    /**
     * Returns risk-block subsystems as Equipment, keeping the calculator's order. If isEquipment
     * is false, only the first critical block is analysed with the caller's topN, so an empty list
     * throws IndexOutOfBoundsException and a null isEquipment fails on unboxing.
     */
    public List<Equipment> getSubsystemRiskBlock(Chain chain, IInterval interval,int topN, ISsPropagator propagator,List<Subsystem> criticalBlocks,Boolean isEquipment) {

        List<Equipment> riskSubsystemList = new ArrayList<>();
        
        Interval intervall = new Interval(interval);
        List<RiskBlock> riskBlocks = new ArrayList<RiskBlock>();  
        if (!isEquipment){
            Subsystem ss = criticalBlocks.get(0);
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocks(chain, propagator, intervall, ss, topN);
        }
        else {
            // When analysing equipment, the caller's topN is replaced by the number of given
            // blocks, so every block passed in can be returned.
            topN = criticalBlocks.size();
            riskBlocks = CriticalAnalysisCalculator.calculateRiskBlocksByEquipments(chain, propagator, intervall, criticalBlocks, topN);
        }
            
        for (RiskBlock rs : riskBlocks){
            // The cast assumes each risk block wraps an Equipment; any other Subsystem would throw
            // ClassCastException.
            Equipment ss = (Equipment) rs.getSubsystem();
            riskSubsystemList.add(ss);
        }    
               
         return riskSubsystemList;   
    }
}
