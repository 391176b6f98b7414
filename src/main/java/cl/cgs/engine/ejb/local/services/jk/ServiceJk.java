/*
 * Computes JackKnife dispersion figures (n and mttr per subsystem) and stores them as indicators.
 * create handles the single interval in data and writes one Indicators row per subsystem against
 * the existing Reports entity. The monthly and weekly methods instead split data's interval into
 * sub-intervals and persist a new ReportJk header. They store its id back into data and let
 * calculateJk build one IndicatorJk per subsystem, whose value chains one record per sub-interval.
 * Every entry point rethrows NoResultException wrapped in ReportRunTimeException and only logs any
 * other failure.
 */
package cl.cgs.engine.ejb.local.services.jk;

import cl.cgs.engine.JackKnifeReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.UtilServices;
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
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

@Stateless
@LocalBean
public class ServiceJk implements IServiceReportCreator {
    /**
     * Formats interval bounds as day-month-year in calculateJk; as an instance field it is shared
     * by every call on one bean instance.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * LOG receives timing and error output, while LOGTRACK receives the start and finish messages
     * of the period calculations.
     */
    private final static LoggerWrapper LOG = new LoggerWrapper(ServiceJk.class);
    private final static ILogger LOGTRACK = new LoggerProcessTracker();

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
     * Does the same work as create under another entry name.
     */
    public void calculateKPIJackKnife(AutomatedReportsBeanServiceData data){
        create(data);
    }

    /**
     * Calculo de KPI JackKnife para una planta.
     *
     * @param config
     * @param prop
     * @param chain
     * @param intv
     * @param cc
     * @param reports
     * @return
     */
    private List<Indicators> calculate(Configuration config,
                                       ISsPropagator prop, Chain chain, IInterval intv,
                                       CalculatorCache cc, Reports reports) {
        // A new calculator is built from config on each call, and disp yields one DispData per
        // comparable over the whole interval.
        JackKnifeCalculator dispCalculator = new JackKnifeCalculator(config);

        Map<JackKnifeComparable, DispData> dispMap = dispCalculator.disp(config, prop, chain, intv);
        Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
        // Every row gets the indicator type stored at index 95 of the cache.
        IndicatorsType it = cc.getIndicatorsTypeByIndex(95);
        List<Indicators> indicatorsList = new ArrayList<Indicators>();
        for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
            // Keys are cast to JackKnifeComparableSubsystem, so any other key type throws
            // ClassCastException, which create catches and logs.
            Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
            Subsystems subs = cc.getSubsystemByNick(ss.getNickname());
            DispData data = e.getValue();
            Indicators ind = new Indicators();
            ind.setIdIndicatorType(it);
            ind.setIdSubsystem(subs);
            // The value is a small JSON object: for n = 3 and mttr = 1.5 it reads
            // {"n":3.0,"mttr":1.5}, because Double.toString always prints a decimal part.
            StringBuilder indicator = new StringBuilder();
            indicator.append("{\"n\":");
            indicator.append(Double.toString(data.getN()));
            indicator.append(",\"mttr\":");
            indicator.append(String.valueOf(data.getMttr()));
            indicator.append("}");
            ind.setIndicatorValue(indicator.toString());
            // No IndicatorsParameters row is linked to these indicators.
            ind.setIdIndicatorParameter(null);
            ind.setIdReport(reports);
            indicatorsList.add(ind);
        }
        return indicatorsList;
    }

    /**
     * Calculo de KPI JackKnife para una planta, por mes.
     *
     * @param data
     */
    public void calculateKPIJackKnifeMonthly(AutomatedReportsBeanServiceData data) {
        // The order is fixed: build the month intervals, persist the header, publish its id, then
        // compute and batch-persist the indicators.
        try {
            LOGTRACK.info("Cálculo KPIJackKnife INICIADO");
            CalculatorCache cc = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator prop = data.getPropagator();
            Configuration config = data.getConfiguration();
            long jkStart = System.currentTimeMillis();
            // One interval per month of the requested range, built by UtilServices using the
            // plant.
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, data.getPlanta());
            ReportJk reportJk = new ReportJk();
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());
            // The header is tagged with the month metric code so it can be told apart from weekly
            // headers.
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            // Called before persist, so whatever it sets on reportJk is stored with the header.
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            fcRmesEngineJpaControllerLocal.persist(reportJk);

            // The new header id is written back into data so later steps of the same request can
            // find this report.
            data.setIdReportJkMonth(reportJk.getId());

            List<Subsystem> ssFiltred = data.getSsFiltred();
            // An empty filter means every subsystem in data is used; a null filter throws
            // NullPointerException, which the Throwable handler logs.
            if( ssFiltred.isEmpty()){
                ssFiltred = data.getSsList();
            }

            Collection<IndicatorJk> indicatorJkList = calculateJk(ssFiltred, config, prop, chain, monthIntervals, cc, reportJk);
            // All indicators are written in one batch after every interval is processed, so none
            // are written if calculateJk fails.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorJkList);
            long jkEnd = System.currentTimeMillis();
            // Elapsed wall-clock milliseconds for the whole calculation, logged at debug level
            // only.
            long jkTime = jkEnd - jkStart;
            LOG.debug("jkTime: " + jkTime);
            LOGTRACK.info("Cálculo KPIJackKnife FINALIZADO");

        } catch (NoResultException noResult) {
            // NoResultException leaves the method wrapped; any other Throwable, Errors included,
            // is logged and the method returns normally.
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /**
     * Calculo de KPI JackKnife para una planta, por semana.
     *
     * @param data
     */
    public void calculateKPIJackKnifeByWeek(AutomatedReportsBeanServiceData data) {
        try {
            LOGTRACK.info("Cálculo KPIJackKnife INICIADO");
            CalculatorCache cc = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator prop = data.getPropagator();
            Configuration config = data.getConfiguration();
            long jkStart = System.currentTimeMillis();
            // The weekday value from configuration decides where the range is split into weeks.
            int dayOfWeek = configurationServerBean.getJackKnifeByWeekDayOfWeek();
            // Despite its name, this list holds week intervals from the report's start to end
            // dates.
            List<IInterval> weekIntervals = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);
            ReportJk reportJk = new ReportJk();
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());
            // The header is tagged with the week metric code, and its id goes into the week slot
            // of data below.
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            fcRmesEngineJpaControllerLocal.persist(reportJk);

            data.setIdReportJkWeek(reportJk.getId());

            List<Subsystem> ssFiltred = data.getSsFiltred();
            if( ssFiltred.isEmpty()){
                ssFiltred = data.getSsList();
            }

            Collection<IndicatorJk> indicatorJkList = calculateJk(ssFiltred, config, prop, chain, weekIntervals, cc, reportJk);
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
     * Método de cálculo de JK
     * @param ssFiltred
     * @param config
     * @param prop
     * @param chain
     * @param intervals
     * @param cc
     * @return
     */
    public Collection<IndicatorJk>calculateJk(List<Subsystem> ssFiltred, Configuration config, ISsPropagator prop,
                                              Chain chain , List<IInterval> intervals , CalculatorCache cc,
                                              ReportJk reportJk){
        // Results from all intervals merge into one IndicatorJk per subsystem key, matched by the
        // map's equals and hashCode on Subsystem.
        JackKnifeCalculator dispCalculator = new JackKnifeCalculator(config);
        Map<Subsystem, IndicatorJk> jkDataMap = new HashMap<>();
        for (IInterval interval : intervals){
            Map<JackKnifeComparable, DispData> dispMap = dispCalculator.dispFiltred(ssFiltred, config, prop, chain, interval);
            Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
            for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                Subsystems idSubsystems = cc.getSubsystemByNick(ss.getNickname());
                IndicatorJk jkIndicator = new IndicatorJk();
                StringBuilder sbIndicator = new StringBuilder();
                // For a subsystem already seen, the existing entity is reused and its value
                // extended, so it gains one record for each interval in which the subsystem
                // appears; intervals without it add nothing.
                if (jkDataMap.containsKey(ss)){
                    jkIndicator = jkDataMap.get(ss);
                    String value = jkIndicator.getValue();
                    sbIndicator = new StringBuilder(value);
                }
                DispData data = e.getValue();
                // Each record is from|to|{json}; followed by a semicolon, so two months give
                // F1|T1|{"n":2.0,"mttr":4.0};F2|T2|{"n":1.0,"mttr":3.0}; with each bound written
                // as dd-MM-yyyy.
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
                jkDataMap.put(ss,jkIndicator);
            }
        }

        // Returns the map's values view, ordered by HashMap iteration rather than by interval or
        // subsystem.
        return jkDataMap.values();
    }

    /**
     * Uses data's single interval and the existing Reports entity, with no new header; failures
     * are handled as in the period methods.
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {


            CalculatorCache cc = data.getCalculatorCache();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator prop = data.getPropagator();
            Reports reports = data.getReports();

            Configuration config = data.getConfiguration();
            List<Indicators> indicatorsList = calculate(config, prop, chain, intv, cc, reports);
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }
}
