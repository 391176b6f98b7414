/*
 * Builds failure-mode indicators for a production chain and persists them, each public entry point
 * taking an AutomatedReportsBeanServiceData or ReportDataFailureMode that carries the interval,
 * subsystem list, calculator cache and chain model. Some paths first create and persist a parent
 * report row (FailureModeReports or ReportFm), then attach one serialized-string indicator per
 * subsystem or equipment to it; others hand the whole job to FailureModeReportCalculator.
 * Per-period statistics come from running FailureModesCalculateTask synchronously and reading its
 * FmParetoData list, which is turned into pipe-separated, JSON-like text. As an
 * IServiceReportCreator the bean adds itself to a service set unless a ConfProc denies its simple
 * class name, and create then runs it.
 */
package cl.cgs.engine.ejb.local.services.failuremode;

import cl.cgs.engine.FailureModeReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataBuilder;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataFailureMode;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.UtilServices;
import cl.cgs.engine.ejb.local.services.exceptions.ServiceException;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.FailureModeIndicators;
import cl.cgs.engine.jpa.FailureModeReports;
import cl.cgs.engine.jpa.IndicatorFm;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportFm;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.dao.kpis.IndicatorFmDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.failuremodes.FailureModesCalculateTask;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.utilities.DurationUtil;

import java.math.BigInteger;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

/**
 * Encapsula el cálculo de Failure Mode y la generación de algunos indicadores
 * (JackKnife)
 */
@Stateless
@LocalBean
public class ServiceFailureMode implements IServiceReportCreator {
    
    /**
     * Shared static logger; most top-level entry points catch Throwable and report it here instead
     * of rethrowing.
     */
    private static final ILogger LOG = new LoggerWrapper(ServiceFailureMode.class);
    
    /**
     * Does the calculation and persistence for the year-range, old-format and jack-knife paths;
     * this class only gathers the inputs and times the call.
     */
    @EJB
    FailureModeReportCalculator failureModeBean;
    
    /**
     * Used for single-entity persistence, batch indicator persistence and lookups of report types
     * and metrics; parent report rows go through it before the indicators that reference them.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    /**
     * Applies the fiscal-year check to a ReportFm before it is persisted.
     */
    @EJB
    IUtilitiesLocal utilitiesBean;
    
    /**
     * Cuts a reporting interval into month or week sub-intervals for the ReportFm indicators.
     */
    @EJB
    UtilServices utilServices;
    
    /**
     * Formats period bounds as day-month-year in createStringBuilderIndicator; as an instance
     * field it is shared by every call on the same bean instance.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    
    /**
     * Resolves the month and week Metricas rows stored on ReportFm reports.
     */
    @EJB
    MetricasDao metricasDao;
    
    /**
     * Supplies the configured day of week that week intervals are cut on.
     */
    @EJB
    ConfigurationServerBean configurationServerBean;
    
    /**
     * Stores the IndicatorFm lists built for monthly and weekly reports in one call.
     */
    @EJB
    IndicatorFmDao indicatorFmDao;
    
    /**
     * Calcula los Failure mode
     *
     * @param data Los datos necesarios para el cálculo
     */
    public void calculateAndPersistFailureMode(ReportDataFailureMode data) {
        // Any Throwable from the lookups, persistence or calculation below is caught and logged,
        // so the caller never receives an exception.
        LOG.infoMsgSeparator("Inicio calculateAndPersistCKPCloseDate");
        try {
            LOG.info("Cálculo ServiceFailureMode INICIADO");

            CalculatorCache calculatorCache = data.getCalculatorCache();
            List<Subsystem> ssList = data.getSsList();
            // Looked up by name; the resulting ReportsType becomes the type of the new parent row.
            ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName("Pareto");
            
            // The parent row covers the whole data interval and belongs to the plant's chain; it
            // is stamped with the current time as its generation date.
            FailureModeReports failureModeReports = new FailureModeReports();
            failureModeReports.setAutomatico(data.isAutomatic());
            failureModeReports.setDesde(data.getInterval().getFromAsDate());
            failureModeReports.setGeneratedDate(new Date());
            failureModeReports.setHasta(data.getInterval().getToAsDate());
            failureModeReports.setIdChain(data.getPlanta().getIdChain());
            failureModeReports.setIdReportType(reportsType);
            
            // Persisted before calculateAndSave so that every FailureModeIndicators row created
            // there can refer to it as its report.
            fcRmesEngineJpaControllerLocal.persist(failureModeReports);
            
            IndicatorsParameters indicatorsParameters = data.getIndicatorsParameters();
            Chain chain = data.getChain();
            
            // The chain model is needed to resolve failure mode ids to names while serializing
            // tuples.
            calculateAndSave(ssList, failureModeReports, calculatorCache, indicatorsParameters, chain);
            LOG.infoMsgSeparator("Finalizando ServiceFailureMode");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }
    
    private void calculateAndSave(List<Subsystem> ssList, FailureModeReports failureModeReports,
            CalculatorCache calculatorCache, IndicatorsParameters indicatorsParameters, Chain chain) {
        // Timestamp pattern for each tuple's start in the serialized value: day-month-year plus
        // 24-hour time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Genera los Indicadores Subsystems *********************
        for (Subsystem ss : ssList) {
            // One FailureModeIndicators row per subsystem, created only when its tuple list is not
            // null; a null list produces no row, while an empty list still produces a row with an
            // empty value.
            FailureModeIndicators failureModeIndicators = new FailureModeIndicators();
            List<Tuple> tuples = ss.getTuples();
            if (tuples != null) {
                tuples.iterator();
                // Collects one entry per MC or MP tuple, in tuple-list order, as
                // failureModeId|start|MC-or-MP|failure-mode-name|duration; with a semicolon after
                // each.
                StringBuilder sb = new StringBuilder();
                for (Iterator<Tuple> iterator = tuples.iterator(); iterator.hasNext();) {
                    Tuple tupleData = iterator.next();
                    // Solo se consideran las tuplas MC y MP
                    if (tupleData.getMesTupleType().isMc() || tupleData.getMesTupleType().isMp()) {
                        String failureModeId = tupleData.getFailureModeId();
                        Date fromAsDate = tupleData.getFromAsDate();
                        // Raw difference of the tuple's integer bounds in whatever unit getFrom
                        // and getTo use, e.g. bounds 1000 and 4600 give 3600.
                        int duration = tupleData.getTo() - tupleData.getFrom();
                        sb.append(failureModeId).append("|").append(formatter.format(fromAsDate)).append("|");
                        // A tuple that tests as MC is written as MC even if it would also test as
                        // MP.
                        if (tupleData.getMesTupleType().isMc()) {
                            sb.append("MC");
                        } else {
                            sb.append("MP");
                        }
                        sb.append("|");
                        // The id is resolved against the chain's SimocaManager; when no mode is
                        // found the placeholder SinModoAsociado is written, so every entry keeps
                        // its five fields.
                        FailureModeRf failureMode = chain.getSimocaManager().getFailureMode(failureModeId);
                        sb.append(failureMode == null ? "SinModoAsociado" : failureMode.getName()).append("|");
                        sb.append(duration).append(";");
                    }
                }
                
                // Strips the semicolon after the last entry. The guard requires at least three
                // characters and any real entry is longer, so the value is empty exactly when no
                // MC or MP tuple was found; otherwise it reads like id|start|MC|name|3600 with no
                // final separator.
                String value = "";
                if (sb.toString().length() - 1 > 1) {
                    value = sb.toString().substring(0, sb.toString().length() - 1);
                }
                
                failureModeIndicators.setIdIndicatorParameter(indicatorsParameters);
                // Index 100 of the calculator cache is the indicator type for these rows; the
                // subsystem entity is matched by nickname.
                failureModeIndicators.setIdIndicatorType(calculatorCache.getIndicatorsTypeByIndex(100));
                failureModeIndicators.setIdReport(failureModeReports);
                failureModeIndicators.setIdSubsystem(calculatorCache.getSubsystemByNick(ss.getNickname()));
                failureModeIndicators.setIndicatorValue(value);
                // Each row is persisted on its own inside the loop rather than collected into a
                // batch.
                fcRmesEngineJpaControllerLocal.persist(failureModeIndicators);
            }
        }
    }
    
    /**
     * Calculates and persists Failure Mode reports in a specified interval.
     */
    public void calculateKPIFailureModeIncludeDates(AutomatedReportsBeanServiceData dataService) {
        try {
            long failureModeStart = System.currentTimeMillis();
            // The year-range report data supplies the cache, chain and Reports entity, while the
            // subsystem list is read straight from dataService, without the filtered list used
            // elsewhere.
            ReportDataFailureMode data = getReportDataFailureMode(dataService);
            
            LOG.info("Cálculo KPIFailureMode INICIADO");
            
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            IInterval intv = dataService.getIntv();
            List<IInterval> intervalList = new ArrayList<IInterval>();
            // The whole interval is handed to the calculator as a one-element list.
            intervalList.add(intv);
            SimocaManagerNew simocaManager = chain.getSimocaManager();
            List<Subsystem> ssList = dataService.getSsList();
            Reports reports = data.getReports();

            // All calculation and persistence happens in FailureModeReportCalculator; the debug
            // timing also includes building the report data.
            failureModeBean.calculateAndSave(simocaManager, calculatorCache, ssList, intervalList, reports);
            long failureModeEnd = System.currentTimeMillis();
            long failureModeTime = failureModeEnd - failureModeStart;
            LOG.debug("failureModeTime: " + failureModeTime);
            LOG.info("Cálculo KPIFailureMode FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }
    
    public void calculateKPIFailureMode(AutomatedReportsBeanServiceData dataService) {
    }
    
    public void calculateKPIFailureModeJackKnife(AutomatedReportsBeanServiceData data) {
        try {
            LOG.info("Cálculo KPIFailureModeJackKnife INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            // Both the persisted Chains entity of the plant and the in-memory Chain model are
            // passed on, together with the data interval and the report.
            Chains chains = data.getPlanta().getIdChain();
            
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            
            long failureJKStart = System.currentTimeMillis();
            // The logged elapsed time covers only this delegated call.
            failureModeBean.failureModeJackKnifeSave(calculatorCache, chains, chain, intv, reports);
            long failureJKEnd = System.currentTimeMillis();
            long failureJKTime = failureJKEnd - failureJKStart;
            LOG.debug("failureJKTime: " + failureJKTime);
            LOG.info("Cálculo KPIFailureModeJackKnife FINALIZADO");
        } catch (Throwable tr) {
            // Failures are logged and not rethrown.
            LOG.error(tr);
        }
    }
    
    public void failureModeJackKnifeSaveByMonth(AutomatedReportsBeanServiceData data) {
        // Takes the month sub-intervals already cut in the service data and delegates to
        // failureModeJackKnifeSaveByPeriods.
        IntervalCutterDefault icdMonth = data.getIcdMonth();
        List<IInterval> intervalList = icdMonth.getIntervalList();
        Reports reports = data.getReports();
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Chain chain = data.getChain();
        Metricas monthMetric = fcRmesEngineJpaControllerLocal.metricasFindByCode(Metrica.month.getCode());
        // The indicator parameter is created here, unnamed with amount 1, and shared by every
        // indicator of the run; it is persisted before the indicators refer to it.
        IndicatorsParameters indp = new IndicatorsParameters();
        indp.setIdMetrica(monthMetric);
        indp.setName("");
        indp.setAmount(1);
        fcRmesEngineJpaControllerLocal.persist(indp);
        
        failureModeJackKnifeSaveByPeriods(calculatorCache, chain, intervalList, reports, indp);
    }
    
    public void failureModeJackKnifeSaveByWeek(AutomatedReportsBeanServiceData data) {
        // Same flow as the month variant, but over the week sub-intervals already cut in the
        // service data.
        IntervalCutterDefault icdWeek = data.getIcdWeek();
        List<IInterval> intervalList = icdWeek.getIntervalList();
        Reports reports = data.getReports();
        CalculatorCache calculatorCache = data.getCalculatorCache();
        Chain chain = data.getChain();
        // The shared indicator parameter refers to the week metric, has an empty name and amount
        // 1, and is persisted before the indicators refer to it.
        Metricas weekMetric = fcRmesEngineJpaControllerLocal.metricasFindByCode(Metrica.week.getCode());
        IndicatorsParameters indp = new IndicatorsParameters();
        indp.setIdMetrica(weekMetric);
        indp.setName("");
        indp.setAmount(1);
        fcRmesEngineJpaControllerLocal.persist(indp);
        failureModeJackKnifeSaveByPeriods(calculatorCache, chain, intervalList, reports, indp);
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void failureModeJackKnifeSaveByPeriods(CalculatorCache calculatorCache, Chain chain,
            List<IInterval> intervals, Reports reports, IndicatorsParameters indp) {
        // Produces one Indicators row per equipment under the chain's root subsystem, each holding
        // every requested period in a single string, and stores them all in one batch at the end.
        System.out.println("Generando Indicadores: Jack Knife Failure Mode");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());
        // Equipment are collected from the whole configuration tree below the root subsystem.
        List<Equipment> eqList = treeModel.getAllEquipmentsInTreeFromParentConfiguration(chain.getRootSubsystem());
        List<Indicators> indicatorsList = new ArrayList<Indicators>();
        for (Equipment e : eqList) {
            // Index 104 of the calculator cache is the indicator type for these rows; the
            // subsystem entity is matched by the equipment's nickname.
            IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(104);
            Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());
            
            // FailureModesCalculateTask takes a List<Subsystem>; the equipment is added through a
            // raw-typed cast, which is what the SuppressWarnings on this method covers.
            List<Subsystem> failureModeList = new ArrayList<Subsystem>();
            ((List) failureModeList).add(e);
            
            StringBuilder indi = new StringBuilder();
            // One opening brace starts the whole equipment value; periods follow one another
            // directly, separated only by the trailing comma of the previous entry.
            indi.append("{");
            for (IInterval interval : intervals) {
                Date from = interval.getFromAsDate();
                Date to = interval.getToAsDate();
                
                // The task runs synchronously on this thread for this single equipment and period
                // with MC tuple types only; its pareto list is read right after run returns.
                FailureModesCalculateTask calculate = new FailureModesCalculateTask(chain.getSimocaManager(),
                        failureModeList, from, to, Utilities.getMcTupleTypes());
                calculate.run();
                List<FmParetoData> fmPareto = calculate.getFmParetoDataList();
                
                indi.append(dateFormat.format(from)).append("|").append(dateFormat.format(to)).append("|");
                for (FmParetoData data : fmPareto) {
                    double mttr = getMttr(data);
                    // A mode is written only with a finite MTTR and a positive total duration;
                    // getMttr returns positive infinity for a zero count, which this test
                    // excludes. Example entry: "A":{"n":3,"mttr":2.0},
                    if (mttr != Double.POSITIVE_INFINITY && data.getTotalDurInMills() > 0) {
                        indi.append("\"").append(data.getName()).append("\":{\"n\":")
                                .append(data.getTotalCount()).append(",\"mttr\":").append(mttr).append("},");
                    }
                }
                
                // A period without pareto data, or whose modes were all filtered out, is marked
                // {NODATA}.
                if (indi.charAt(indi.length() - 1) == '|') {
                    indi.append("{NODATA},");
                }
            }
            
            // The last character becomes the closing brace, turning a final comma into it; e.g.
            // one period with mode A and one without data give
            // {from1|to1|"A":{"n":3,"mttr":2.0},from2|to2|{NODATA}}. Only with no intervals does
            // the builder hold just the opening brace, giving {}.
            if (indi.length() > 1) {
                indi.replace(indi.length() - 1, indi.length(), "}");
            } else {
                indi.append("}");
            }
            
            // Every row references the given report and the shared parameter; nothing is stored
            // until the batch call below.
            Indicators ind = new Indicators();
            ind.setIdIndicatorType(it);
            ind.setIdSubsystem(subs);
            ind.setIndicatorValue(indi.toString());
            ind.setIdIndicatorParameter(indp);
            ind.setIdReport(reports);
            indicatorsList.add(ind);
        }
        try {
            // All rows are written in one batch; an SQLException is logged and the caller receives
            // no exception.
            this.fcRmesEngineJpaControllerLocal.persistIndicatorBatch3(indicatorsList);
        } catch (SQLException ex) {
            LOG.error(ex);
        }
    }
    
    private double getMttr(FmParetoData data) {
        // Mean time to repair in hours: the duration converted by DurationUtil.getMillsToHours
        // divided by the occurrence count, e.g. 6 hours over 3 occurrences gives 2.0. A count of
        // zero returns positive infinity instead of dividing.
        long timeMCinMilis = data.getTotalDurInMills();
        double countMc = data.getTotalCount();
        if (countMc > 0) {
            double timeInHours = DurationUtil.getMillsToHours(timeMCinMilis);
            return timeInHours / countMc;
        } else {
            return Double.POSITIVE_INFINITY;
        }
    }
    
    /**
     * Builds a ReportDataFailureMode object filled with relevant data.
     * @param dataService
     * @return The ReportDataFailureMode object filled with relevant data.
     */
    private ReportDataFailureMode getReportDataFailureMode(AutomatedReportsBeanServiceData dataService) {
        // Only the end of the interval is passed to the year-range builder, together with the
        // service data's subsystem list, plant, cache, chain, configuration and Reports entity;
        // callers then read the cache, chain and report from the result.
        ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
        
        Date to = dataService.getIntv().getToAsDate();
        List<Subsystem> ssList = dataService.getSsList();
        Plantas planta = dataService.getPlanta();
        CalculatorCache calculatorCache = dataService.getCalculatorCache();
        Chain chain = dataService.getChain();
        Configuration configuration = dataService.getConfiguration();
        Reports reports = dataService.getReports();
        
        return reportDataBuilder.buildReportDataFMYear(reports, to, ssList, planta, calculatorCache, fcRmesEngineJpaControllerLocal, chain, configuration, true);
    }
    
    /**
     * Calculates and persists Failure Mode reports in a specified interval.
     */
    public void calculateKPIFailureModeMonthly(AutomatedReportsBeanServiceData dataService) {
        try {
            long failureModeStart = System.currentTimeMillis();
            // The monthly builder supplies the cache, chain and plant used below; the ReportFm it
            // receives is not the one persisted in this method.
            ReportDataFailureMode data = getReportDataFailureModeMonthly(dataService);
            LOG.info("Cálculo KPIFailureMode INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            SimocaManagerNew simocaManager = chain.getSimocaManager();
            // A filtered subsystem list with entries takes precedence; an empty one falls back to
            // the full list. The filtered list must not be null, since isEmpty is called on it.
            List<Subsystem> ssList = dataService.getSsFiltred();
            if (ssList.isEmpty()) {
                ssList = dataService.getSsList();
            }
            
            // The parent ReportFm spans the whole data interval, carries the month metric and is
            // checked against the fiscal year before it is persisted.
            ReportFm reportFm = new ReportFm();
            reportFm.setAutomatico(dataService.isIsAutomatic());
            reportFm.setDesde(dataService.getIntv().getFromAsDate());
            reportFm.setGeneratedDate(new Date());
            reportFm.setHasta(dataService.getIntv().getToAsDate());
            reportFm.setIdChain(dataService.getPlanta().getIdChain());
            reportFm.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportFm, data.getPlanta());            
            
            fcRmesEngineJpaControllerLocal.persist(reportFm);
            // The id exists only after persist, and is handed back through the service data as the
            // monthly report id.
            dataService.setIdReportFmMonth(reportFm.getId());
            
            // Failures while building or storing indicators arrive wrapped in
            // ReportRunTimeException and end in the catch below, after the parent report has
            // already been persisted.
            calculateAndSaveForMonth(data.getPlanta(), dataService.getIntv(), simocaManager, calculatorCache, ssList, reportFm);
            
            long failureModeEnd = System.currentTimeMillis();
            long failureModeTime = failureModeEnd - failureModeStart;
            LOG.debug("failureModeTime: " + failureModeTime);
            LOG.info("Cálculo KPIFailureMode FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }
    
    private void calculateAndSaveForMonth(Plantas planta, IInterval interval, SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, ReportFm reportFm) {
        try {
            // A null list means no month intervals could be built, and then nothing is stored;
            // NoResultException and every other exception are wrapped the same way in
            // ReportRunTimeException.
            List<IndicatorFm> indicatorsList = createIndicatorListForMonth(planta, interval, simocaManager, calculatorCache, ssList, reportFm);
            
            if (indicatorsList == null) {
                return;
            }
            
            indicatorFmDao.persist(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
    
    public List<IndicatorFm> createIndicatorListForMonth(Plantas planta, IInterval interval, SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, ReportFm reportFm) {
        // Sub-intervals depend on the plant as well as the interval; every subsystem gets one
        // string covering all of them.
        List<IInterval> intervalList = utilServices.createMonthIntervals(interval, planta);

        // This check must precede the loop: with no periods the builder would be empty and
        // shortening it by one character would throw.
        if (intervalList == null || intervalList.isEmpty()) {
            LOG.error("La lista de intervalos es nula o vacía, no es posible calcular el reporte");
            return null;
        }
        
        List<IndicatorFm> indicatorsList = new ArrayList<IndicatorFm>();
        Set<TupleType> mcTupleTypes = Utilities.getMcTupleTypes();
        for (Subsystem e : ssList) {
            StringBuilder sbIndicator = createStringBuilderIndicator(intervalList, e, simocaManager, mcTupleTypes);
            
            // Drops the semicolon after the last period, so from1|to1|{...};from2|to2|{}; is
            // stored without its final separator.
            sbIndicator.setLength(sbIndicator.length() - 1);
            // The subsystem entity is matched by nickname, and each IndicatorFm is linked to the
            // parent ReportFm.
            Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());
            IndicatorFm indicator = new IndicatorFm();
            indicator.setIdSubsystem(subs);
            String toString = sbIndicator.toString();
            indicator.setValue(toString);
            indicator.setIdReportFm(reportFm);
            indicatorsList.add(indicator);
        }
        return indicatorsList;
    }    
    
    /**
     * Builds a ReportDataFailureMode object filled with relevant data.
     * @param dataService
     * @return The ReportDataFailureMode object filled with relevant data.
     */
    public ReportDataFailureMode getReportDataFailureModeMonthly(AutomatedReportsBeanServiceData dataService) {
        // The ReportFm created here holds only the automatic flag and the month metric; it is
        // passed to the monthly builder but never persisted, and the weekly path calls this method
        // too.
        ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
        Date to = dataService.getIntv().getToAsDate();
        List<Subsystem> ssList = dataService.getSsList();
        Plantas planta = dataService.getPlanta();
        CalculatorCache calculatorCache = dataService.getCalculatorCache();
        Chain chain = dataService.getChain();
        Configuration configuration = dataService.getConfiguration();
        ReportFm reportFm = new ReportFm();
        reportFm.setAutomatico(dataService.isIsAutomatic());
        reportFm.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
        return reportDataBuilder.buildReportDataFMonthly(reportFm, to, ssList, planta, calculatorCache, fcRmesEngineJpaControllerLocal, chain, configuration, true);
    }
    
    private StringBuilder createStringBuilderIndicator(List<IInterval> intervalList, Subsystem e, SimocaManagerNew simocaManager, Set<TupleType> mcTupleTypes) {
        // Each period becomes from|to|{entries}; with day-month-year bounds and entries written as
        // "name":{"h":hours,"q":count}, so two periods give
        // from1|to1|{"A":{"h":2.5,"q":3}};from2|to2|{};
        StringBuilder indi = new StringBuilder();
        for (IInterval interval : intervalList) {
            Date from = interval.getFromAsDate();
            Date to = interval.getToAsDate();
            
            String fromAsString = dateFormat.format(from);
            String toAsString = dateFormat.format(to);
            
            List<Subsystem> failureModeList = new ArrayList<Subsystem>();
            failureModeList.add(e);
            
            // Runs the task synchronously for this one subsystem and period with the given tuple
            // types, then reads its pareto list.
            FailureModesCalculateTask fmCalculateTask = new FailureModesCalculateTask(simocaManager, failureModeList, from, to, mcTupleTypes);
            fmCalculateTask.run();
            List<FmParetoData> fmPareto = fmCalculateTask.getFmParetoDataList();
            
            indi.append(fromAsString).append("|").append(toAsString).append("|");
            indi.append("{");
            for (FmParetoData data : fmPareto) {
                // Modes with zero total duration are left out even when they have a count.
                if (data.getTotalDurInMills() > 0) {
                    indi.append('"').append(data.getName()).append("\":{\"h\":")
                            .append(DurationUtil.getMillsToHours(data.getTotalDurInMills()))
                            .append(",\"q\":").append(data.getTotalCount()).append("},");
                }
            }
            
            // Quita la coma final, solo si se agregó algún modo de falla
            if (!fmPareto.isEmpty() && indi.charAt(indi.length() - 1) == ',') {
                indi.setLength(indi.length() - 1);
            }
            // Every period, including an empty one, ends in a semicolon; the callers trim the one
            // after the last period.
            indi.append("};");
        }
        return indi;
    }    
    
    /**
     * Calculates and persists Failure Mode reports in a specified interval.
     */
    public void calculateKPIFailureModeByWeek(AutomatedReportsBeanServiceData dataService) {
        try {
            long failureModeStart = System.currentTimeMillis();
            // The monthly builder is used here too, only to supply the cache, chain and plant; the
            // ReportFm persisted below carries the week metric instead.
            ReportDataFailureMode data = getReportDataFailureModeMonthly(dataService);
            LOG.info("Cálculo KPIFailureMode WEEK INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            SimocaManagerNew simocaManager = chain.getSimocaManager();
            // Same rule as the monthly path: a non-empty filtered list wins, otherwise the full
            // list is used.
            List<Subsystem> ssList = dataService.getSsFiltred();
            if (ssList.isEmpty()) {
                ssList = dataService.getSsList();
            }
            
            ReportFm reportFm = new ReportFm();
            reportFm.setAutomatico(dataService.isIsAutomatic());
            reportFm.setDesde(dataService.getIntv().getFromAsDate());
            reportFm.setGeneratedDate(new Date());
            reportFm.setHasta(dataService.getIntv().getToAsDate());
            reportFm.setIdChain(dataService.getPlanta().getIdChain());
            reportFm.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportFm, data.getPlanta());
            
            fcRmesEngineJpaControllerLocal.persist(reportFm);
            // Once persist has assigned it, the id is stored in the service data as the week
            // report id.
            dataService.setIdReportFmWeek(reportFm.getId());
            
            // The configured day of week decides where week intervals are cut; it is read anew on
            // each call.
            int dayOfWeek = configurationServerBean.getParetoFailureModeByWeekDayOfWeek();            
            calculateAndSaveForWeek(dayOfWeek, dataService.getIntv(), simocaManager, calculatorCache, ssList, reportFm);
            
            long failureModeEnd = System.currentTimeMillis();
            long failureModeTime = failureModeEnd - failureModeStart;
            LOG.debug("failureModeTime: " + failureModeTime);
            LOG.info("Cálculo KPIFailureMode FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }
    
    private void calculateAndSaveForWeek(int dayOfWeek, IInterval interval, SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, ReportFm reportFm) {
        try {
            // Mirrors the monthly version: a null list, including when week intervals could not be
            // built, stores nothing, and any exception is wrapped in ReportRunTimeException.
            List<IndicatorFm> indicatorsList = createIndicatorListForWeek(dayOfWeek, interval, simocaManager, calculatorCache, ssList, reportFm);
            
            if (indicatorsList == null) {
                return;
            }
            
            indicatorFmDao.persist(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
    
    public List<IndicatorFm> createIndicatorListForWeek(int dayOfWeek, IInterval interval, SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, ReportFm reportFm) {
        List<IInterval> intervalList;
        try {
            // A ServiceException from building week intervals is logged at info level and ends the
            // report without indicators, the same outcome as an empty list.
            intervalList = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);
        } catch (ServiceException ex) {
            LOG.info(ex.getMessage());
            return null;
        }

        if (intervalList.isEmpty()) {
            LOG.error("La lista de intervalos es nula o vacía, no es posible calcular el reporte");
            return null;
        }

        List<IndicatorFm> indicatorsList = new ArrayList<IndicatorFm>();
        Set<TupleType> mcTupleTypes = Utilities.getMcTupleTypes();
        for (Subsystem e : ssList) {
            StringBuilder sbIndicator = createStringBuilderIndicator(intervalList, e, simocaManager, mcTupleTypes);

            // Removes the last period's semicolon; this relies on the non-empty interval check
            // above.
            sbIndicator.setLength(sbIndicator.length() - 1);
            Subsystems subs = calculatorCache.getSubsystemByNick(e.getNickname());
            IndicatorFm indicator = new IndicatorFm();
            indicator.setIdSubsystem(subs);
            String toString = sbIndicator.toString();
            indicator.setValue(toString);
            indicator.setIdReportFm(reportFm);
            indicatorsList.add(indicator);
        }
        return indicatorsList;
    }    
    
    /**
     * Calculates and persists Failure Mode reports in a specified interval.
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            long failureModeStart = System.currentTimeMillis();
            
            // Same inputs as calculateKPIFailureModeIncludeDates, except that the filtered
            // subsystem list is preferred and the calculator's old-format routine does the work.
            ReportDataFailureMode dataFM = getReportDataFailureMode(data);
            
            LOG.info("Cálculo KPIFailureMode INICIADO");
            
            CalculatorCache calculatorCache = dataFM.getCalculatorCache();
            Chain chain = dataFM.getChain();
            IInterval intv = data.getIntv();
            List<IInterval> intervalList = new ArrayList<IInterval>();
            LOG.info("Intervalo para culateKPIFailureModeOldFormat: " + intv);
            LOG.info("--------------------->Intervalo para culateKPIFailureModeOldFormat: " + intv);
            // The whole interval is passed as a one-element list.
            intervalList.add(intv);
            SimocaManagerNew simocaManager = chain.getSimocaManager();
            List<Subsystem> ssList = data.getSsFiltred();
            if (ssList.isEmpty()) {
                ssList = data.getSsList();
            }
            Reports reports = dataFM.getReports();
            
            // All calculation and persistence is delegated; any Throwable is logged and not
            // rethrown.
            failureModeBean.calculateAndSaveOldFormat(simocaManager, calculatorCache, ssList, intervalList, reports);
            long failureModeEnd = System.currentTimeMillis();
            long failureModeTime = failureModeEnd - failureModeStart;
            LOG.debug("failureModeTime: " + failureModeTime);
            LOG.info("Cálculo KPIFailureMode FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
        
    }
    
    @Override
    public String getServiceName() {
        // The simple class name is the key checked by ConfProc.isDenied in add and the label in
        // its log messages.
        return getClass().getSimpleName();
    }
    
    private BigInteger BigInteger(int index) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void add(HashSet<IServiceReportCreator> services, ConfProc confProc) {
        // Without a ConfProc the service is always registered; with one, it is registered unless
        // the configuration denies its name, and a denial is only logged.
        if (confProc == null) {
            String msg = getServiceName() + " calculado por defecto";
            LOG.info(msg);
            services.add(this);
        } else {
            if (!confProc.isDenied(getServiceName())) {
                String msg = getServiceName() + " autorizado para calcular";
                LOG.info(msg);
                services.add(this);
            } else {
                String msg = "Servicio " + getServiceName() + " no habilitado para cálculo";
                LOG.info(msg);
            }
        }
    }
}
