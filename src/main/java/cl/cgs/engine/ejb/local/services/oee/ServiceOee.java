/*
 * Produces OEE indicators in two forms. create, also reached through calculateKPIOee, builds OEE
 * and FPN reports for the whole input interval and stores one Indicators row of each kind per
 * subsystem against the run's existing Reports record. calculateKPIOeeMonthly and
 * calculateKPIOeeByWeek instead split the interval into months or weeks and persist a new
 * ReportOee header. They then go through crateOeeReport, createIndicators and
 * createIndicatorOeeList, which keep one IndicatorOee per subsystem whose value gains one segment
 * per interval. Two maps passed down the chain carry that accumulation, and each header is
 * persisted before its indicators are built.
 */
package cl.cgs.engine.ejb.local.services.oee;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.UtilServices;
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
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

@Stateless
@LocalBean
public class ServiceOee implements IServiceReportCreator {

    /**
     * LOG carries method-level info, debug and error messages; LOGTRACK carries the
     * process-tracking start and end messages.
     */
    private static final LoggerWrapper LOG = new LoggerWrapper(ServiceOee.class);
    private static final ILogger LOGTRACK = new LoggerProcessTracker();
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Shared formatter used to print interval bounds into each IndicatorOee value segment.
     */
    private static final DateFormatRmes DATE_FORMAT_RMES = DateFormatRmes.getInstance();
    @EJB
    IUtilitiesLocal utilitiesBean;
    @EJB
    UtilServices utilServices;    
    @EJB
    ConfigurationServerBean configurationServerBean;
    @EJB
    MetricasDao metricasDao;

    /**
     * Runs create unchanged, so any failure is logged there rather than thrown to this caller.
     */
    public void calculateKPIOee(AutomatedReportsBeanServiceData data) {
        create(data);
    }

    /**
     * Both reports are built for the full interval before any indicator is created. All indicators
     * are persisted in one batch at the end, so a failure while building the reports or any entity
     * leaves nothing persisted by this method.
     */
    public void calculateAndSaveOeeFpn(CalculatorCache calculatorCache, Chains chains, Chain chain, IInterval interval, Reports reports, ISsPropagator propagator, Configuration conf) {

        LOG.info("calculateAndSaveOeeFpn: Generando Indicadores: OEE");

        try {
            //-- Se obtiene el reporte de OEE --//
            Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, interval, propagator, conf);
            //- Se obtiene el reporte de FPN --//
            Map<Subsystem, List<EffectivenessDataService>> fpnReport = EffectivenessReportGenerator.getFPNReport(chain, interval, propagator, conf);

            // Holds OEE and FPN indicators together. Each subsystem in the OEE report adds exactly
            // two entries, OEE first and then FPN.
            List<Indicators> indicatorsList = new ArrayList<>();

            //- Se recorre el reporte obtenido de OEE --//
            for (Map.Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                
                // Iteration follows the OEE report only, so a subsystem that appears only in the
                // FPN report gets no indicator at all.
                Subsystem ss = entry.getKey();

                //- Se obtiene el subsistema segun el nickname --//
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                //- Se procesa el reporte de OEE --//
                createOeeIndicatorsList(calculatorCache, entry, ss, subs, reports, indicatorsList);
                //- Se procesa el reporte de FPN --//
                createFpnIndicatorsList(fpnReport, ss, calculatorCache, subs, reports, indicatorsList);
            }

            //- Se persiste la lista de indicadores de OEE --//
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);

        } catch (NoResultException noResult) {
            // Both catch branches rethrow as ReportRunTimeException. When reached through create,
            // that exception is caught there and only logged.
            throw new ReportRunTimeException(noResult);

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Finds this subsystem's FPN data using the same Subsystem key as the OEE report, so the match
     * relies on Subsystem equality. If the FPN map has no entry, null is what reaches the JSON
     * export.
     */
    private void createFpnIndicatorsList(Map<Subsystem, List<EffectivenessDataService>> fpnReport, Subsystem ss, CalculatorCache calculatorCache, Subsystems subs, Reports reports, List<Indicators> indicatorsList) {
        //- Se obtienen los datos de FPN del Subsistema --//
        List<EffectivenessDataService> effectivenessDataServicesFpn = fpnReport.get(ss);
        //- Se obtiene el JSON de FPN para el Subsistema --//
        String fpnJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesFpn);
        //- Se obtiene el tipo de indicador para la grabacion --//
        IndicatorsType itFpn = calculatorCache.getIndicatorsTypeByIndex(94);
        //- Se crea el indicador FPN --//
        Indicators indFpn = new Indicators();
        // The type comes from the cache at a fixed index that differs from the OEE one. The
        // indicator has no parameter and is attached to the run's existing Reports record rather
        // than a new header.
        indFpn.setIdIndicatorType(itFpn);
        indFpn.setIdSubsystem(subs);
        indFpn.setIndicatorValue(fpnJsonExport);
        indFpn.setIdIndicatorParameter(null);
        indFpn.setIdReport(reports);
        //- Se agrega el indicador a la lista para persistir --//
        indicatorsList.add(indFpn);
    }

    /**
     * Same shape as the FPN builder, but the data comes directly from the current OEE map entry
     * and the type from the other fixed cache index.
     */
    private void createOeeIndicatorsList(CalculatorCache calculatorCache, Map.Entry<Subsystem, List<EffectivenessDataService>> entry, Subsystem ss, Subsystems subs, Reports reports, List<Indicators> indicatorsList) {
        //- Se obtiene el tipo de indicador OEE --//
        IndicatorsType itOee = calculatorCache.getIndicatorsTypeByIndex(93);
        //- Se crea el indicador OEE --//
        Indicators indOee = new Indicators();
        //- Se obtienen los datos de OEE del subsistema --//
        List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
        //- Se genera el JSON con todas las metricas de OEE --//
        String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);
        //- Se agregan los datos al objeto para la persistencia --//
        indOee.setIdIndicatorType(itOee);
        // subs is the stored subsystem the caller matched by nickname; it ties the JSON value to a
        // persistent subsystem row.
        indOee.setIdSubsystem(subs);
        indOee.setIndicatorValue(effectivenessJsonExport);
        indOee.setIdIndicatorParameter(null);
        indOee.setIdReport(reports);
        //- Se agrega el indicador a la lista para persistir --//
        indicatorsList.add(indOee);
    }

    /**
     * Calcula los KPI OEE - Mensuales
     */
    public void calculateKPIOeeMonthly(AutomatedReportsBeanServiceData data) {
        // Timing starts before any work, so oeeTime includes interval creation and persisting both
        // the header and the indicators.
        long oeeStart = System.currentTimeMillis();
        LOGTRACK.info("Cálculo calculateKPIOeeMonthly INICIADO"); 
        
        // These reads sit outside the try block, so an exception here escapes unwrapped rather
        // than as a ReportRunTimeException.
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Plantas planta = data.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = data.getIntv();                
        Chain chain = data.getChain();    
        ISsPropagator propagator = data.getPropagator();
        Configuration configuration = data.getConfiguration();

        try {
            
            // Months are derived from the input interval together with the plant. A null or empty
            // list returns before any header is persisted.
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, planta);
            
            if (monthIntervals == null || monthIntervals.isEmpty()) {
                LOGTRACK.infoMsgSeparator("No existen intervalos mensuales para calcular, reporte no se genera");
                LOGTRACK.info("Intervalo analizado: "+interval.getFromAsDate()+" - "+interval.getToAsDate());
                return;
            }

            //- Se crea el reporte de OEE para su posterior persistencia --//
            ReportOee reportOee = new ReportOee();

            // The header spans the whole input interval; the individual months live only in
            // monthIntervals.
            reportOee.setAutomatico(data.isIsAutomatic());
            reportOee.setDesde(interval.getFromAsDate());
            reportOee.setGeneratedDate(new Date());
            reportOee.setHasta(interval.getToAsDate());
            reportOee.setIdChain(chains);            
            // The lookup uses the month code; a NoResultException from it is wrapped by the first
            // catch before anything is persisted.
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            
            //- Se valida el Año Fiscal --//
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);
            
            // Persisted before any indicator is built, so it has an id to publish on the data
            // object and to be referenced by each IndicatorOee.
            fcRmesEngineJpaControllerLocal.persist(reportOee);

            data.setIdReportOeeMonth(reportOee.getId());

            // Created fresh on each call and filled in place by crateOeeReport. ssDataMap holds
            // each subsystem's accumulated value text; indicatorsMap holds its single
            // IndicatorOee, whose values are then batch-persisted.
            Map<Subsystem, String> ssDataMap = new HashMap<>();
            Map<Subsystem, IndicatorOee> indicatorsMap = new HashMap<>();

            //- Se genera el reporte de OEE --//
            crateOeeReport(data.getSsFiltred(), monthIntervals, chain, propagator, configuration, calculatorCache, ssDataMap, reportOee, indicatorsMap);

            //- Se persisten los indicadores IndicatorOee --//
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
     * Calcula los KPI OEE - Semanal
     */
    public void calculateKPIOeeByWeek(AutomatedReportsBeanServiceData data) {
        // Weekly counterpart of calculateKPIOeeMonthly; it differs only in how intervals are
        // built, the metric code and the data field that receives the id.
        long oeeStart = System.currentTimeMillis();
        LOGTRACK.info("Cálculo calculateKPIOeeByWeek INICIADO"); 
        
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Plantas planta = data.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = data.getIntv();                
        Chain chain = data.getChain();    
        ISsPropagator propagator = data.getPropagator();
        Configuration configuration = data.getConfiguration();

        try {
            
            //- Se obtiene el día de la semana solicitado --//
            int dayOfWeek = configurationServerBean.getOeeByWeekDayOfWeek();
            
            // Weeks start on the configured day of the week. A null or empty list returns before
            // any header is persisted.
            List<IInterval> weekIntervals = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);
            
            if (weekIntervals == null || weekIntervals.isEmpty()) {
                LOGTRACK.infoMsgSeparator("No existen intervalos mensuales para calcular, reporte no se genera");
                LOGTRACK.info("Intervalo analizado: "+interval.getFromAsDate()+" - "+interval.getToAsDate());
                return;
            }

            //- Se crea el reporte de OEE para su posterior persistencia --//
            ReportOee reportOee = new ReportOee();

            reportOee.setAutomatico(data.isIsAutomatic());
            reportOee.setDesde(interval.getFromAsDate());
            reportOee.setGeneratedDate(new Date());
            reportOee.setHasta(interval.getToAsDate());
            reportOee.setIdChain(chains);            
            // Uses the week metric code, so weekly and monthly headers are distinguished by
            // metric.
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            
            //- Se valida el Año Fiscal --//
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);
            
            fcRmesEngineJpaControllerLocal.persist(reportOee);

            // Stored as the weekly OEE id, separate from the monthly id set by
            // calculateKPIOeeMonthly on the same data object.
            data.setIdReportOeeWeek(reportOee.getId());

            Map<Subsystem, String> ssDataMap = new HashMap<>();
            Map<Subsystem, IndicatorOee> indicatorsMap = new HashMap<>();

            //- Se genera el reporte de OEE --//
            crateOeeReport(data.getSsFiltred(), weekIntervals, chain, propagator, configuration, calculatorCache, ssDataMap, reportOee, indicatorsMap);

            //- Se persisten los indicadores IndicatorOee --//
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsMap.values());
            
            // Measured from oeeStart, so this also covers header persistence and the indicator
            // batch.
            long oeeEnd = System.currentTimeMillis();
            long oeeTime = oeeEnd - oeeStart;
            LOG.debug("oeeTime: " + oeeTime);            
            
            LOGTRACK.info("Cálculo calculateKPIOeeByWeek FINALIZADO");

        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }   

    /**
     * An empty filter list means the full chain report for each interval; otherwise only the
     * filtered subsystems are reported. Intervals are processed in list order, which fixes the
     * order of segments in each value string. The method returns nothing: the callees mutate both
     * maps, and those maps are the result.
     */
    public void crateOeeReport(List<Subsystem> ssFiltred, List<IInterval> intervals, Chain chain, ISsPropagator propagator, Configuration configuration, CalculatorCache calculatorCache, Map<Subsystem, String> ssDataMap, ReportOee reportOee, Map<Subsystem, IndicatorOee> indicatorsMap) {

        if (ssFiltred.isEmpty()) {
            //- Se ejecutan sobre cada intervalo --//
            for (IInterval interval : intervals) {
                Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, interval, propagator, configuration);
                // Each call adds one segment per reported subsystem for this interval to the
                // shared maps.
                createIndicators(oeeReport, interval, calculatorCache, ssDataMap, reportOee, indicatorsMap);
            }

        } else {
            //- Se ejecutan sobre cada intervalo --//
            for (IInterval interval : intervals) {
                //- Se obtiene el reporte de OEE --//
                Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReportFiltred(ssFiltred, chain, interval, propagator, configuration);
                // Same accumulation as the unfiltered branch, restricted to the filtered
                // subsystems.
                createIndicators(oeeReport, interval, calculatorCache, ssDataMap, reportOee, indicatorsMap);
            }
        }
    }

    /**
     * intervalMonth is simply the current interval, whether monthly or weekly. Each subsystem in
     * this interval's report is resolved to its stored row by nickname before being added.
     */
    private void createIndicators(Map<Subsystem, List<EffectivenessDataService>> oeeReport, IInterval intervalMonth, CalculatorCache calculatorCache, Map<Subsystem, String> ssDataMap, ReportOee reportOee, Map<Subsystem, IndicatorOee> indicatorsMap) {

        //- Se recorre el reporte obtenido de OEE --//
        for (Map.Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {

            Subsystem ss = entry.getKey();

            //- Se obtiene el subsistema segun el nickname --//
            Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());

            createIndicatorOeeList(intervalMonth, ssDataMap, entry, ss, subs, reportOee, indicatorsMap);
        }
    }

    /**
     * Builds one segment per call and appends it. For a subsystem over two intervals, the value is
     * A|B|J1; after the first call and A|B|J1;C|D|J2; after the second, where A to D are formatted
     * dates and J1 and J2 are JSON exports. The same IndicatorOee object is reused from
     * indicatorsMap, so exactly one row per subsystem is persisted.
     */
    private void createIndicatorOeeList(IInterval interval, Map<Subsystem, String> ssDataMap, Map.Entry<Subsystem, List<EffectivenessDataService>> entry, Subsystem ss, Subsystems subs, ReportOee reportOee, Map<Subsystem, IndicatorOee> indicatorsMap) {

        //.- String en formato JSON para el indicador -//
        String data;

        // A subsystem seen for the first time starts with no accumulated text, and an entry is
        // registered for it.
        if (ssDataMap.get(ss) != null) {
            data = ssDataMap.get(ss);
        } else {
            data = "";
            ssDataMap.put(ss, data);
        }

        //- Se crea el indicador OEE --//
        IndicatorOee indOee;
        // Reusing the existing object is what keeps each subsystem to a single IndicatorOee across
        // all intervals.
        if (indicatorsMap.get(ss) != null) {
            indOee = indicatorsMap.get(ss);
        } else {
            indOee = new IndicatorOee();
        }

        //- Se obtienen los datos de OEE del subsistema --//
        List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
        //- Se genera el JSON con todas las metricas de OEE --//
        String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);
        // Segment layout is from-date|to-date|json followed by a semicolon, which separates one
        // interval from the next.
        String value = DATE_FORMAT_RMES.formatOnlyDateFormatA(interval.getFromAsDate()) + "|" + DATE_FORMAT_RMES.formatOnlyDateFormatA(interval.getToAsDate()) + "|" + effectivenessJsonExport + ";";
        data += value;
        ssDataMap.put(ss, data);

        //- Se agregan los datos al objeto para la persistencia --//
        indOee.setIdReportFm(reportOee);
        indOee.setIdSubsystem(subs);
        indOee.setValue(data);

        // Putting the object back is required only for the first interval; later calls put the
        // same instance again.
        indicatorsMap.put(ss, indOee);
    }

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // Reads the run inputs from the shared data object and delegates to
        // calculateAndSaveOeeFpn. Any Throwable, including the ReportRunTimeException that method
        // throws, is logged and not rethrown.
        try {
            //- Se obtienen los datos del objeto generico para la ejecucion
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();

            calculateAndSaveOeeFpn(calculatorCache, chains, chain, intv, reports, propagator, configuration);

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        // Reports the bean's simple class name as the service name.
        return this.getClass().getSimpleName();
    }
}
