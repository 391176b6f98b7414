/*
 * Builds effectiveness reports for a chain and turns them into indicator entities that are saved
 * with one batch persist per run. calculateKPIOee unpacks the service data and hands it to
 * calculateAndSaveOeeFpn, which makes an OEE row and an FPN row for each subsystem of the OEE
 * report, both tied to the given Reports. The monthly and weekly paths split the data interval
 * into sub-intervals and persist a ReportOee header first. They then loop over the sub-intervals,
 * and createIndicatorOeeList builds up one string and one IndicatorOee per subsystem in two maps
 * that the loop shares, so each subsystem ends with a single row. Except in calculateKPIOee,
 * failures are wrapped in ReportRunTimeException.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorOee;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportOee;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.oee.EffectivenessReportGenerator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

/**
 * Stateless bean that computes OEE and FPN indicators from the effectiveness reports and stores
 * them: one interval per chain, or one row per subsystem that gathers monthly or weekly periods.
 */
// Named apart from the report service of the same simple name (local.services.oee.ServiceOee) in this
// module.
@Stateless(name = "ServiceOeeLegacy")
public class ServiceOee {
    private static final LoggerWrapper LOG = new LoggerWrapper(ServiceOee.class);
    /**
     * Separate process-tracking logger for the start and end messages; LOG above carries debug
     * timings and errors.
     */
    private static final ILogger LOGTRACK = new LoggerProcessTracker();
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    /**
     * Instance formatter used only by createIndicatorOeeList to write each sub-interval's start
     * and end as day-month-year.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @EJB
    IUtilitiesLocal utilitiesBean;
    @EJB
    UtilServices utilServices;
    @EJB
    ConfigurationServerBean configurationServerBean;
    @EJB
    MetricasDao metricasDao;

    /**
     * METODO UTILIZADO PARA REALIZAR EL CALCULO DE INDICADORES OEE y FPN DE RMES
     */
    public void calculateKPIOee(AutomatedReportsBeanServiceData data) {
        // Any Throwable, including the ReportRunTimeException thrown by calculateAndSaveOeeFpn, is
        // logged here and not rethrown, so callers of this method never see a failure.
        try {
            LOGTRACK.info("Cálculo KPIOee INICIADO");

            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();

            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();

            //GENERACION DE REPORTE
            long oeeStart = System.currentTimeMillis();
            calculateAndSaveOeeFpn(calculatorCache, chains, chain, intv, reports, propagator, configuration);
            long oeeEnd = System.currentTimeMillis();
            // Elapsed milliseconds of the report generation and persist only, logged at debug
            // level.
            long oeeTime = oeeEnd - oeeStart;

            LOG.debug("oeeTime: " + oeeTime);
            LOGTRACK.info("Cálculo KPIOee FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /**
     * Builds the OEE and FPN reports over the same interval, adds an OEE then an FPN indicator for
     * each subsystem key of the OEE report, and persists the whole list at the end. A subsystem
     * that appears only in the FPN report gets no row.
     */
    public void calculateAndSaveOeeFpn(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports
            , ISsPropagator propagator, Configuration conf) {
        LOG.info("calculateAndSaveOeeFpn: Generando Indicadores: OEE");
        try {
            Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, interval, propagator, conf);
            Map<Subsystem, List<EffectivenessDataService>> fpnReport = EffectivenessReportGenerator.getFPNReport(chain, interval, propagator, conf);

            List<Indicators> indicatorsList = new ArrayList<>();
            for (Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                Subsystem ss = entry.getKey();
                // Maps the calculation subsystem to its persistent entity by nickname; both
                // indicators of this subsystem point to that entity.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());

                createOeeIndicatorsList(calculatorCache, entry, ss, subs, reports, indicatorsList);
                createFpnIndicatorsList(fpnReport, ss, calculatorCache, subs, reports, indicatorsList);
            }
            // One batch call after the loop, so an exception while building any subsystem's
            // indicators leaves nothing persisted by this call.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            // Both catch branches wrap the cause the same way, so callers handle a single
            // unchecked type.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Looks up the FPN entries under the same Subsystem key used for the OEE report; if the FPN
     * map has no such key, get returns null and that null list is what reaches the JSON export.
     */
    private void createFpnIndicatorsList(Map<Subsystem, List<EffectivenessDataService>> fpnReport, Subsystem ss, CalculatorCache calculatorCache, Subsystems subs, Reports reports, List<Indicators> indicatorsList) {
        //Obtener información de indicador FPN
        List<EffectivenessDataService> effectivenessDataServicesFpn = fpnReport.get(ss);
        String fpnJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesFpn);
        // Fixed cache index 94; the OEE builder below uses 93, so the two rows of one subsystem
        // differ only in type and JSON value.
        IndicatorsType itFpn = calculatorCache.getIndicatorsTypeByIndex(94);
        Indicators indFpn = new Indicators();
        indFpn.setIdIndicatorType(itFpn);
        indFpn.setIdSubsystem(subs);
        indFpn.setIndicatorValue(fpnJsonExport);
        // No indicator parameter is attached to these rows, unlike the Pareto indicators, which
        // take one from their report data.
        indFpn.setIdIndicatorParameter(null);
        indFpn.setIdReport(reports);
        indicatorsList.add(indFpn);
    }

    /**
     * Appends to the list shared with the FPN builder, so the list holds OEE then FPN for each
     * subsystem in map iteration order.
     */
    private void createOeeIndicatorsList(CalculatorCache calculatorCache, Entry<Subsystem, List<EffectivenessDataService>> entry, Subsystem ss, Subsystems subs, Reports reports, List<Indicators> indicatorsList) {
        IndicatorsType itOee = calculatorCache.getIndicatorsTypeByIndex(93);
        Indicators indOee = new Indicators();
        List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
        String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);
        indOee.setIdIndicatorType(itOee);
        indOee.setIdSubsystem(subs);
        indOee.setIndicatorValue(effectivenessJsonExport);
        indOee.setIdIndicatorParameter(null);
        indOee.setIdReport(reports);
        indicatorsList.add(indOee);
    }

    /**
     * METODO UTILIZADO PARA REALIZAR EL CALCULO DE INDICADORES OEE POR MES y guardarlos en la base de datos
     */
    public void calculateKPIOeeMonthly(AutomatedReportsBeanServiceData data) {
        // Start time taken before any lookup, so the logged duration also covers interval creation
        // and the header persist.
        long oeeStart = System.currentTimeMillis();
        LOGTRACK.info("Cálculo calculateKPIOeeMonthly INICIADO");

        CalculatorCache calculatorCache = data.getCalculatorCache();
        Plantas planta = data.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = data.getIntv();
        Chain chain = data.getChain();
        ISsPropagator propagator = data.getPropagator();
        Configuration configuration = data.getConfiguration();

        try {
            // Month sub-intervals are derived from the full interval and the plant.
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, planta);

            // A null list ends the run before any ReportOee is written; an empty but non-null list
            // still persists a header and an empty batch.
            if (monthIntervals == null) {
                LOGTRACK.infoMsgSeparator("No existen intervalos mensuales para calcular, reporte no se genera");
                LOGTRACK.info("Intervalo analizado: " + interval.getFromAsDate() + " - " + interval.getToAsDate());
                return;
            }

            // The header spans the whole requested interval, while the stored indicator values
            // carry each month's own bounds.
            ReportOee reportOee = new ReportOee();
            reportOee.setAutomatico(data.isIsAutomatic());
            reportOee.setDesde(interval.getFromAsDate());
            reportOee.setGeneratedDate(new Date());
            reportOee.setHasta(interval.getToAsDate());
            reportOee.setIdChain(chains);
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            // Called before persist, so anything it sets on the header is saved along with it.
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);

            // Persisted first because every IndicatorOee built below references this header
            // through setIdReportFm.
            fcRmesEngineJpaControllerLocal.persist(reportOee);

            // Both maps live across all months so that a subsystem's segments accumulate into one
            // string and one entity; Subsystem keys from separate getOeeReport calls must be equal
            // for this merging to happen.
            Map<Subsystem, String> ssDataMap = new HashMap<>();
            Map<Subsystem, IndicatorOee> indicatorsMap = new HashMap<>();
            // Months are processed in list order, which is the order their segments appear inside
            // each stored value.
            for (IInterval intervalMonth : monthIntervals) {
                Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, intervalMonth, propagator, configuration);
                for (Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                    Subsystem ss = entry.getKey();
                    Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                    // create IndicatorOee list in persist bulk model
                    createIndicatorOeeList(intervalMonth, ssDataMap, entry, ss, subs, reportOee, indicatorsMap);
                }
            }
            // Only the final entity per subsystem is in the map, so three months for ten
            // subsystems yield ten rows, each holding three segments.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsMap.values());

            long oeeEnd = System.currentTimeMillis();
            long oeeTime = oeeEnd - oeeStart;

            LOG.debug("oeeTime: " + oeeTime);
            LOGTRACK.info("Cálculo calculateKPIOeeMonthly FINALIZADO");
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * METODO UTILIZADO PARA REALIZAR EL CALCULO DE INDICADORE OEE POR SEMANA DE RMES
     */
    public void calculateKPIOeeByWeek(AutomatedReportsBeanServiceData data) {
        long oeeStart = System.currentTimeMillis();
        LOGTRACK.info("Cálculo calculateKPIOeeMonthly INICIADO");

        CalculatorCache calculatorCache = data.getCalculatorCache();
        Plantas planta = data.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = data.getIntv();
        Chain chain = data.getChain();
        ISsPropagator propagator = data.getPropagator();
        Configuration configuration = data.getConfiguration();

        try {
            // The week split uses the day returned by getOeeByWeekDayOfWeek.
            int dayOfWeek = configurationServerBean.getOeeByWeekDayOfWeek();

            // Week intervals are cut from the plain start and end dates, without the plant that
            // the monthly split receives.
            List<IInterval> intervalList = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);

            // Same rule as the monthly path: null skips the header, while an empty list still
            // persists it.
            if (intervalList == null) {
                LOGTRACK.infoMsgSeparator("No existen intervalos mensuales para calcular, reporte no se genera");
                LOGTRACK.info("Intervalo analizado: " + interval.getFromAsDate() + " - " + interval.getToAsDate());
                return;
            }

            ReportOee reportOee = new ReportOee();
            reportOee.setAutomatico(data.isIsAutomatic());
            reportOee.setDesde(interval.getFromAsDate());
            reportOee.setGeneratedDate(new Date());
            reportOee.setHasta(interval.getToAsDate());
            reportOee.setIdChain(chains);
            // Same header as the monthly report apart from the week metric code.
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);

            fcRmesEngineJpaControllerLocal.persist(reportOee);

            Map<Subsystem, String> ssDataMap = new HashMap<>();
            Map<Subsystem, IndicatorOee> indicatorsMap = new HashMap<>();
            for (IInterval intervalWeek : intervalList) {
                Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, intervalWeek, propagator, configuration);
                for (Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                    Subsystem ss = entry.getKey();
                    Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                    // Reuses the monthly accumulator, so each subsystem gets one row holding all
                    // its week segments in order.
                    createIndicatorOeeList(intervalWeek, ssDataMap, entry, ss, subs, reportOee, indicatorsMap);
                }
            }
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsMap.values());

            long oeeEnd = System.currentTimeMillis();
            long oeeTime = oeeEnd - oeeStart;

            LOG.debug("oeeTime: " + oeeTime);
            LOGTRACK.info("Cálculo calculateKPIOeeMonthly FINALIZADO");
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Appends one "dd-MM-yyyy|dd-MM-yyyy|json;" segment for this interval to the subsystem's
     * running string and stores the whole string on the subsystem's single IndicatorOee. After two
     * intervals the value holds two segments, each ending in ';'.
     */
    private void createIndicatorOeeList(IInterval interval, Map<Subsystem, String> ssDataMap, Entry<Subsystem, List<EffectivenessDataService>> entry, Subsystem ss, Subsystems subs, ReportOee reportOee, Map<Subsystem, IndicatorOee> indicatorsMap) {
        String data;
        // The first sight of a subsystem starts its string empty, so the first value is just the
        // first segment.
        if (ssDataMap.get(ss) != null) {
            data = ssDataMap.get(ss);
        } else {
            data = "";
            ssDataMap.put(ss, data);
        }
        IndicatorOee indOee;
        // Reuses the entity from earlier intervals so that put below replaces the same object and
        // no second row is created.
        if (indicatorsMap.get(ss) != null) {
            indOee = indicatorsMap.get(ss);
        } else {
            indOee = new IndicatorOee();
        }
        List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
        String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);
        String value = dateFormat.format(interval.getFromAsDate()) + "|" + dateFormat.format(interval.getToAsDate()) + "|" + effectivenessJsonExport + ";";
        data = data + value;
        ssDataMap.put(ss, data);
        // The setters run again on every interval, so the report and subsystem come from the
        // latest call and the value always holds the full string built so far.
        indOee.setIdReportFm(reportOee);
        indOee.setIdSubsystem(subs);
        indOee.setValue(data);
        indicatorsMap.put(ss, indOee);
    }
}
