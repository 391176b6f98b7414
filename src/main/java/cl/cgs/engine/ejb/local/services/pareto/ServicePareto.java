/*
 * Computes Pareto indicators for every subsystem of a chain and stores them as Indicators
 * entities. create hands a single interval to the injected ParetoReportCalculator and only logs
 * failures. calculateAndSave works from a prepared ReportDataPareto instead. It runs
 * ParetoCalculator once per interval, builds one entity per subsystem in a map keyed by subsystem,
 * and persists them all in one batch. fillIndicatorList turns one subsystem's results for one
 * interval into a text segment and appends it to the value of the entity held in that shared map,
 * so the entity must already be in the map.
 */
package cl.cgs.engine.ejb.local.services.pareto;

import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataPareto;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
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
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

@Stateless
@LocalBean
public class ServicePareto implements IServiceReportCreator{
    
    private final ILogger LOG = new LoggerProcessTracker();
    
    @EJB private ParetoReportCalculator paretoBean; 
    
    /**
     * Static, so one formatter instance is used by every bean instance; the pattern gives
     * day-month-year and hour:minute:second.
     */
    private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    
    @EJB FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    
    public void test(){
        LOG.debug("ServicePareto -> test");
    }
    
    /**
     * Every Throwable is caught and logged, so a failed calculation never reaches the caller of
     * create.
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            CalculatorCache calculatorCache = data.getCalculatorCache();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();
            // The metric comes from the run configuration through MetricFactory and is passed on
            // unchanged to paretoBean.
            ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
            paretoBean.calculateAndSave(metric, calculatorCache, chain, intv, propagator, reports);
        } catch (Throwable tr){
            LOG.error(tr);
        }
        
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }
    
    /**
     * NoResultException and VisitException are rethrown wrapped in ReportRunTimeException; any
     * other exception propagates as is, since nothing here catches it.
     */
    public void calculateAndSave(ReportDataPareto dataPareto) {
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
                
            // Each interval is calculated once up front, so the per-subsystem loop below only
            // reads cached results instead of rerunning ParetoCalculator once per subsystem.
            Map<IInterval, PluginCalculatorSimpleData> mapIntervalData = new HashMap<>();
                    
            ISsMetric metric = MetricFactory.getMetric(dataPareto.getConfiguration());
            for (IInterval interval : intervalList){
                PluginCalculatorSimpleData calculatorSimpleDataPareto = ParetoCalculator.calculate(metric, propagator, chain, interval);
                mapIntervalData.put(interval, calculatorSimpleDataPareto);
            }
            // Each subsystem gets a fresh entity that shares the same indicator type, parameters
            // and report; its Subsystems row is resolved from the cache by nickname.
            for (Subsystem ss : ssList){
                Subsystems subsystemEntity = calculatorCache.getSubsystemByNick(ss.getNickname()); 
                Indicators indicators = new Indicators();
                indicators.setIdIndicatorType(indicatorsType);
                indicators.setIdSubsystem(subsystemEntity);
                indicators.setIdIndicatorParameter(indicatorsParameters);
                indicators.setIdReport(reports);
                // The entity must be in the map before fillIndicatorList runs, because that method
                // fetches it by subsystem and sets its value.
                ssIndicatorMap.put(ss, indicators);
                for(IInterval interval : intervalList){
                    PluginCalculatorSimpleData calculatorSimpleDataPareto = mapIntervalData.get(interval);
                    Map<Subsystem, Map<PluginIndicator, Double>> ssPluginIndicatorDataMap = calculatorSimpleDataPareto.getData();
                    // This is the subsystem's indicator-to-value map for this interval;
                    // fillIndicatorList calls entrySet on it, so it must be present in the
                    // interval's data.
                    Map<PluginIndicator, Double> ssPluginIndicatorEntry = ssPluginIndicatorDataMap.get(ss);
                    fillIndicatorList(interval, ss, ssPluginIndicatorEntry, ssIndicatorMap);
                }
                Indicators ssIndicator = ssIndicatorMap.get(ss);
                ssIndicator.setIndicatorValue(ssIndicator.getIndicatorValue());
                ssIndicatorMap.put(ss, ssIndicator);
            }
            // One entity per subsystem, in HashMap order, sent to the controller in a single
            // batch.
            List<Indicators> indicators = new ArrayList<>(ssIndicatorMap.values());
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicators);
            
        } catch (NoResultException | VisitException noResult) {
            throw new ReportRunTimeException(noResult);
        }
    }
    
    public void fillIndicatorList(IInterval interval, Subsystem ss, Map<PluginIndicator, Double> ssPluginIndicatorEntry, Map<Subsystem, Indicators> ssIndicatorMap) {
        Set<Map.Entry<PluginIndicator, Double>> ssPluginIndicatorEntrySet = ssPluginIndicatorEntry.entrySet();
        Map<String, Double> indicatorsHours = new HashMap<>();
        Map<String, Double> indicatorsCount = new HashMap<>();
        for (Map.Entry<PluginIndicator, Double> entry : ssPluginIndicatorEntrySet){
            // Indicators whose key contains "hours" go to the hours map and the rest to the count
            // map, both keyed by display name; a repeated name within one group keeps the last
            // value.
            if (entry.getKey().getKey().contains("hours")){
                indicatorsHours.put(entry.getKey().getName(), entry.getValue());
            } else {
                indicatorsCount.put(entry.getKey().getName(), entry.getValue());
            }
        }
        
        // Copying into TreeMaps sorts the names alphabetically, so the text is built in a stable
        // order.
        Map<String, Double> treeMapHours = new TreeMap<>(indicatorsHours);
        Map<String, Double> treeMapCount = new TreeMap<>(indicatorsCount);
        
        StringBuilder indicator = new StringBuilder();
        indicator.append("{");
        // Only names present in the hours map are written; the count is looked up by the same
        // name, and a missing count is appended as the text null. For example, hours A=2.5 with
        // count A=3.0 gives {"A":{"h":2.5,"q":3.0}}.
        for (Map.Entry<String, Double> entry : treeMapHours.entrySet()){
            Double quantity = treeMapCount.get(entry.getKey());
            indicator.append('"');
            indicator.append(entry.getKey());
            indicator.append("\":{\"h\":");
            indicator.append(entry.getValue());
            indicator.append(",\"q\":");
            indicator.append(quantity);
            indicator.append("},");
        }
        // Replace the trailing comma with the closing brace; with no entries just close the object
        if (indicator.charAt(indicator.length() - 1) == ',') {
            indicator.replace(indicator.length() - 1, indicator.length(), "}");
        } else {
            indicator.append("}");
        }
        
        Indicators ssIndicator = ssIndicatorMap.get(ss);
        StringBuilder indicatorValueSb = new StringBuilder();
        // Each interval is appended to the values of the previous ones as the interval's start and
        // end formatted as dates, the object, and a closing semicolon, as in from|to|{...};.
        if (ssIndicator.getIndicatorValue() != null) {
            indicatorValueSb.append(ssIndicator.getIndicatorValue());
        }
        synchronized (DATE_FORMATTER) {
            indicatorValueSb.append(DATE_FORMATTER.format(interval.getFromAsDate()));
            indicatorValueSb.append("|");
            indicatorValueSb.append(DATE_FORMATTER.format(interval.getToAsDate()));
        }
        indicatorValueSb.append("|");
        indicatorValueSb.append(indicator.toString());
        indicatorValueSb.append(";");
        ssIndicator.setIndicatorValue(indicatorValueSb.toString());

    }
}
