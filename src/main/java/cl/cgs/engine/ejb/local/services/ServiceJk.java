/*
 * Runs the jackknife dispersion calculation over a chain and turns each subsystem's n and mttr
 * figures into stored indicator rows. The single-interval path builds Indicators rows attached to
 * an existing Reports record. The monthly and weekly paths first split the requested interval and
 * create and persist a new ReportJk header. They then compute every sub-interval and merge the
 * results into one IndicatorJk per subsystem, whose value joins one segment per sub-interval. All
 * three public methods read their inputs from an AutomatedReportsBeanServiceData holder; they wrap
 * NoResultException and log and swallow every other failure.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.IndicatorJk;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.ReportJk;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableSubsystem;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

// Named apart from the report service of the same simple name (local.services.jk.ServiceJk) in this
// module.
@Stateless(name = "ServiceJkLegacy")
public class ServiceJk {

    /**
     * Formats sub-interval bounds inside IndicatorJk values as day-month-year; it is an instance
     * field shared by all calls on the same bean instance.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    private static final LoggerWrapper LOG = new LoggerWrapper(ServiceJk.class);
    private static final ILogger LOGTRACK = new LoggerProcessTracker();
    @EJB
    JackKnifeReportCalculator jackKnifeBean;
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal utilitiesBean;
    @EJB
    UtilServices utilServices;
    @EJB
    MetricasDao metricasDao;
    @EJB
    ConfigurationServerBean configurationServerBean;

    /**
     * Single-interval variant: the report record arrives in the holder and is not created here.
     */
    public void calculateKPIJackKnife(AutomatedReportsBeanServiceData data) {
        try {
            LOGTRACK.info("Cálculo KPIJackKnife INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();
            Configuration configuration = data.getConfiguration();

            long jkStart = System.currentTimeMillis();
            List<Indicators> indicatorsList = calculate(configuration, propagator, chain, interval, calculatorCache, reports);
            // Persists the whole list in one batch, after the calculation has completed.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
            long jkEnd = System.currentTimeMillis();
            long jkTime = jkEnd - jkStart;
            LOG.debug("jkTime: " + jkTime);

            LOGTRACK.info("Cálculo KPIJackKnife FINALIZADO");
        } catch (NoResultException noResult) {
            // NoResultException is caught first, so it escapes as ReportRunTimeException. Anything
            // else, including Error, reaches the next handler and is only logged, so the caller
            // sees a normal return.
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /**
     * Asks the calculator for dispersion data per comparable and maps each entry to an Indicators
     * row. Keys must be JackKnifeComparableSubsystem; any other key type throws
     * ClassCastException, which the public caller logs. The indicator type is taken from the cache
     * by index 95, and the parameter link is left null.
     */
    private List<Indicators> calculate(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        JackKnifeCalculator calculator = new JackKnifeCalculator(configuration);
        Map<JackKnifeComparable, DispData> dispMap = calculator.disp(configuration, propagator, chain, interval);
        Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
        IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(95);
        List<Indicators> indicatorsList = new ArrayList<>();
        for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
            Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
            Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
            DispData data = e.getValue();
            Indicators ind = new Indicators();
            ind.setIdIndicatorType(it);
            ind.setIdSubsystem(subs);
            StringBuilder indicator = new StringBuilder();
            // The value is a small JSON object; Double.toString renders n with a decimal point, so
            // an n of 3 gives {"n":3.0,"mttr":...}.
            indicator.append("{\"n\":");
            indicator.append(Double.toString(data.getN()));
            indicator.append(",\"mttr\":");
            indicator.append(String.valueOf(data.getMttr()));
            indicator.append("}");
            ind.setIndicatorValue(indicator.toString());
            ind.setIdIndicatorParameter(null);
            ind.setIdReport(reports);
            indicatorsList.add(ind);
        }
        return indicatorsList;
    }

    /**
     * Monthly variant: splits the interval per plant with createMonthIntervals, records a new
     * ReportJk labelled with the month metric, and stores one accumulated IndicatorJk per
     * subsystem.
     */
    public void calculateKPIJackKnifeMonthly(AutomatedReportsBeanServiceData data) {
        try {
            LOGTRACK.info("Cálculo KPIJackKnife INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();

            Configuration configuration = data.getConfiguration();

            long jkStart = System.currentTimeMillis();            
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, data.getPlanta());
            
            ReportJk reportJk = new ReportJk();
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            // The fiscal-year check runs on the header before it is persisted, so whatever it sets
            // on reportJk is stored with it.
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            
            // The header is written before any indicator is computed, so each IndicatorJk built by
            // calculateJk can reference it.
            fcRmesEngineJpaControllerLocal.persist(reportJk);
            
            Collection<IndicatorJk> indicatorJkList = calculateJk(configuration, propagator, chain, monthIntervals, calculatorCache, reportJk);
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorJkList);
            long jkEnd = System.currentTimeMillis();
            long jkTime = jkEnd - jkStart;
            LOG.debug("jkTime: " + jkTime);

            LOGTRACK.info("Cálculo KPIJackKnife FINALIZADO");
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }
    
    /**
     * Weekly variant of the monthly path: week boundaries start on the configured day of the week,
     * and the header uses the week metric.
     */
    public void calculateKPIJackKnifeByWeek(AutomatedReportsBeanServiceData data) {
        try {
            LOGTRACK.info("Cálculo KPIJackKnife INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
       
            Configuration configuration = data.getConfiguration();

            long jkStart = System.currentTimeMillis();            
            int dayOfWeek = configurationServerBean.getJackKnifeByWeekDayOfWeek();
            // The weeks start on the configured day.
            List<IInterval> weekIntervals = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);
            
            ReportJk reportJk = new ReportJk();
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            
            fcRmesEngineJpaControllerLocal.persist(reportJk);
            
            Collection<IndicatorJk> indicatorJkList = calculateJk(configuration, propagator, chain, weekIntervals, calculatorCache, reportJk);
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorJkList);
            long jkEnd = System.currentTimeMillis();
            long jkTime = jkEnd - jkStart;
            LOG.debug("jkTime: " + jkTime);

            LOGTRACK.info("Cálculo KPIJackKnife FINALIZADO");
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /**
     * Accumulates one IndicatorJk per subsystem across all intervals, keyed by the Subsystem
     * object, so segments merge only for keys the HashMap treats as equal. An empty interval list
     * returns an empty collection, and the values come back in HashMap order.
     */
    private Collection<IndicatorJk> calculateJk(Configuration configuration,
            ISsPropagator propagator,
            Chain chain,
            List<IInterval> intervals,
            CalculatorCache calculatorCache,
            ReportJk reportJk) {
        JackKnifeCalculator calculator = new JackKnifeCalculator(configuration);
        Map<Subsystem, IndicatorJk> jkDataMap = new HashMap<>();
        for (IInterval interval : intervals) {
            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(configuration, propagator, chain, interval);
            Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
            
            for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                Subsystems idSubsystems = calculatorCache.getSubsystemByNick(ss.getNickname());
                IndicatorJk jkIndicator = new IndicatorJk();
                StringBuilder sbIndicator = new StringBuilder();
                // When the subsystem already has an indicator from an earlier interval, its text
                // is reused and extended instead of starting fresh.
                if (jkDataMap.containsKey(ss)) {
                    jkIndicator = jkDataMap.get(ss);
                    String value = jkIndicator.getValue();
                    sbIndicator = new StringBuilder(value);
                }
                
                DispData data = e.getValue();
                
                // Each segment reads from|to|{"n":N,"mttr":M} followed by a semicolon as
                // separator. Two months for one subsystem therefore give two segments in interval
                // order, and a subsystem absent from an interval simply has no segment for it.
                sbIndicator.append(dateFormat.format(interval.getFromAsDate()));
                sbIndicator.append("|");
                sbIndicator.append(dateFormat.format(interval.getToAsDate()));
                sbIndicator.append("|");
                sbIndicator.append("{\"n\":");
                sbIndicator.append(Double.toString(data.getN()));
                sbIndicator.append(",\"mttr\":");
                sbIndicator.append(String.valueOf(data.getMttr()));
                sbIndicator.append("};");
                
                jkIndicator.setIdSubsystem(idSubsystems);
                jkIndicator.setIdReportJk(reportJk);
                jkIndicator.setValue(sbIndicator.toString());
                // put replaces the earlier entry with the same object, which now holds the longer
                // value.
                jkDataMap.put(ss, jkIndicator);
            }
        }
        return jkDataMap.values();
    }
}
