/*
 * Runs the KPI report calculations for one plant. Each of the four report entry points asks
 * AutomatedReportsBeanService to build an AutomatedReportsBeanServiceData for a plant. The builder
 * is picked by date range, cluster options, automatic flag or a forced calendar. calculateKPIs
 * then runs the shared initialisation and, if configured, the operational-loss procedure, and
 * starts six threads (T1 to T6) that each run one group of calculations on that same data object.
 * Each thread records its run in a ControlProcesoNocturno, marked with an error trace on failure.
 * triggerCKPIAndSystemicImpact instead runs synchronously for one request, building week, month
 * and year report data and persisting CKPI, systemic impact, raw detention and failure-mode
 * results.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataBuilder;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataCkpi;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataFailureMode;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataPareto;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataRawDetention;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataSi;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.ServiceCKPI;
import cl.cgs.engine.ejb.local.services.ServiceFailureMode;
import cl.cgs.engine.ejb.local.services.ServiceJk;
import cl.cgs.engine.ejb.local.services.ServiceOee;
import cl.cgs.engine.ejb.local.services.ServicePareto;
import cl.cgs.engine.ejb.local.services.ServiceRawDetentions;
import cl.cgs.engine.ejb.local.services.ServiceSi;
import cl.cgs.engine.ejb.local.services.clusterextended.SrvClusterExtendedIndicator;
import cl.cgs.engine.ejb.services.ServicesSpPerdidasOperacionales;
import cl.cgs.engine.ejb.util.SUtilBuilderControlProcesoNocturno;
import cl.cgs.engine.ejb.util.SUtilException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessT1;
import cl.cgs.engine.log.LoggerProcessT2;
import cl.cgs.engine.log.LoggerProcessT3;
import cl.cgs.engine.log.LoggerProcessT4;
import cl.cgs.engine.log.LoggerProcessT5;
import cl.cgs.engine.log.LoggerProcessT6;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.properties.Configuration;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Container-managed stateless bean. exceptionDeep is written at the start of every calculateKPIs
 * call and read later by the worker threads that call started.
 */
@Stateless
public class AutomatedReportsBean implements IAutomatedReportsLocal {

    /**
     * LOG carries general messages; LOGTrack carries the process-tracking messages such as thread
     * start, end and elapsed times.
     */
    private final LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBean.class);
    private final ILogger LOGTrack = new LoggerProcessTracker();
    /**
     * Read from configuration in calculateKPIs and passed as the depth argument to
     * utilException.getStackTrace when a thread stores its failure trace.
     */
    private int exceptionDeep;

    /**
     * Builds the shared data for every entry point and performs most of the individual KPI
     * calculations the threads invoke.
     */
    @EJB
    AutomatedReportsBeanService service;

    /**
     * Source of the feature flags and plant deny lists that decide which optional calculations
     * run.
     */
    @EJB
    ConfigurationServerBean conFigurationServerBean;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    ServiceCKPI serviceCKPI;

    @EJB
    ServiceRawDetentions serviceRawDetentions;

    @EJB
    ServiceSi serviceSi;

    @EJB
    ServicePareto servicePareto;

    @EJB
    ServiceFailureMode serviceFailureMode;

    @EJB
    ServicesSpPerdidasOperacionales spPerdidasOperacionales;

    @EJB
    ServiceOee serviceOee;

    @EJB
    ServiceJk serviceJk;

    @EJB
    SrvClusterExtendedIndicator srvClusterExtendedIndicator;

    /**
     * Creates the per-thread control record at thread start and finishes it in each thread's
     * finally block.
     */
    @EJB
    SUtilBuilderControlProcesoNocturno bcpn;

    @EJB
    SUtilException utilException;

    /**
     * The level passed here reaches data.getLevel(), which T1 uses to decide whether the daily and
     * weekly historic calculations also run.
     */
    @Override
    public void historicalReports(final int idPlanta,
            final String from,
            final String to,
            final int level) throws EngineRuntimeException {

        final AutomatedReportsBeanServiceData data = service.historicalReportsInit(idPlanta, from, to, level);
        calculateKPIs(data);
    }

    /**
     * Same flow as historicalReports, but the cluster list and the metric and unit types are
     * handed to the init so the cluster calculations can use them.
     */
    @Override
    public void historicalReportsPlusCluster(final int idPlanta,
            final String from,
            final String to,
            final int level,
            final List<String> clusterLists,
            final KpiClusterMetricType clusterMetricType,
            final KpiClusterUnitType clusterUnitType) throws EngineRuntimeException {


        final AutomatedReportsBeanServiceData data = service.historicalReportsInitCluster(idPlanta, from, to, level, clusterLists, clusterMetricType, clusterUnitType);
        calculateKPIs(data);
    }

    /**
     * Builds the data for the automatic run without explicit dates, then starts the full
     * calculation set.
     */
    @Override
    public void automaticReports(final int idPlanta, final int level, final boolean isAutomatic) throws EngineRuntimeException {

        final AutomatedReportsBeanServiceData data = service.automaticReportsInit(idPlanta, level, isAutomatic);
        calculateKPIs(data);
    }

    /**
     * Like automaticReports, but the given calendar is passed to the init.
     */
    @Override
    public void automaticReportsForce(int idPlanta, int level, Calendar calendar) throws EngineRuntimeException {
        final AutomatedReportsBeanServiceData data = service.automaticReportsInitForce(idPlanta, level, calendar);
        calculateKPIs(data);
    }

    /**
     * Runs only the shared init followed by the failure-mode calculation, sequentially on the
     * calling thread, with no control records or extra threads.
     */
    private void calculateKPIs2(final AutomatedReportsBeanServiceData data) {

        service.calculateKPISInit(data);

        serviceFailureMode.calculateKPIFailureMode(data);

    }

    /**
     * Runs the synchronous preparation on the caller's thread, then starts six threads over the
     * same data. It returns as soon as the threads are started and does not wait for them, so a
     * thread failure never reaches the caller. Such failures appear only in the thread logs and in
     * the control records.
     */
    private void calculateKPIs(final AutomatedReportsBeanServiceData data) {

        LOGTrack.debug("calculateKPIs Iniciado");
        long start = System.currentTimeMillis();

        // Read before any thread starts, so every thread built by this call sees the value current
        // at this point unless a later call on the same instance overwrites it.
        exceptionDeep = conFigurationServerBean.exceptionDeep();

        final int cores = Runtime.getRuntime().availableProcessors();
        LOGTrack.infoMsgSeparator("El sistema tiene "
                + cores
                + " cores disponibles");

        // Must complete before the threads start, because every thread reads the data object it
        // prepares.
        service.calculateKPISInit(data);

        // When the flag is on, getLostOpDates is called and its return value is not used. The
        // operational-loss procedure then runs synchronously, ahead of all six threads.
        if (conFigurationServerBean.isNeddedLostOpDates()) {
            conFigurationServerBean.getLostOpDates();
            spPerdidasOperacionales.callPerdidasOperacionales();
        }

        //Ejecución de hilos
        Thread t1 = new Thread(new Runnable() {

            // Each thread writes to its own logger class, keeping each thread's start, end and
            // error messages separate.
            private final LoggerProcessT1 logT1 = new LoggerProcessT1();
            // Stays null if creating the control record throws, which is why T1's catch and
            // finally check it before use.
            private ControlProcesoNocturno cpn;

            // T1 runs the historic calculations: day, week and month by level and deny list, then
            // the four CKPI windows, in that fixed order.
            @Override
            public void run() {
                try {
                    // The record is tagged "T1" and keyed by plant id, report id and plant
                    // nickname, so each thread of one run gets its own record.
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T1", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    LOGTrack.infoMsgSeparator("T1 Iniciado: service.calculateKPIHistoricDay");
                    logT1.info("T1 Iniciado"
                            + "\nNombre Planta: " + data.getChain().getRootSubsystem().getName()
                            + "\nNick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    long start = System.currentTimeMillis();

                    // Level gates the finer granularities. Level 3 runs day, week and month; level
                    // 2 runs week and month; level 1 runs month only.
                    if (data.getLevel() > 2) {
                        final List<Integer> histDayDenyList = conFigurationServerBean.getHistDayDenyList();
                        // A plant id in the daily deny list skips only the daily calculation. The
                        // weekly and monthly ones still run.
                        if (histDayDenyList.contains(data.getPlanta().getIdPlanta())) {
                            LOGTrack.info("Planta en lista negra, calculateKPIHistoricDay no se calcula: " + data.getPlanta().getNickname());
                        } else {
                            LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Antes de calculateKPIHistoricDay(data)");
                            service.calculateKPIHistoricDay(data);
                            LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Despues de calculateKPIHistoricDay(data)");
                            //kill off everything that is in memory
                            System.gc();
                        }
                    }

                    // The weekly deny list is checked separately, so a plant can be denied daily
                    // but not weekly, or the reverse.
                    if (data.getLevel() > 1) {
                        final List<Integer> histWeekDenyList = conFigurationServerBean.getHistWeekDenyList();
                        if (histWeekDenyList.contains(data.getPlanta().getIdPlanta())) {
                            LOGTrack.infoMsgSeparator("Planta en lista negra, calculateKPIHistoricWeek no se calcula: " + data.getPlanta().getNickname());
                        } else {
                            LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Antes de calculateKPIHistoricWeek(data)");
                            service.calculateKPIHistoricWeek(data);
                            LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Despues de calculateKPIHistoricWeek(data)");
                            System.gc();
                        }

                    }

                    // The monthly historic calculation has no level or deny-list check and runs on
                    // every T1 pass that gets this far.
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Antes de calculateKPIHistoricMonth(data)");
                    service.calculateKPIHistoricMonth(data);
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: Despues de calculateKPIHistoricMonth(data)");
                    
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: antes de calculos CKPIS");
                    // The CKPI windows run one after another: FMTD, MTD, MY, YTD. An exception in
                    // one skips the rest and jumps to the catch.
                    service.calculateKPICKPIFMTD(data);
                    service.calculateKPICKPIMTD(data);
                    service.calculateKPICKPIMY(data);
                    service.calculateKPICKPIYTD(data);
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: despues de calculos CKPIS");
                    
                    System.gc();
                    
                    long end = System.currentTimeMillis();
                    // Elapsed milliseconds for T1's work, measured from just after the control
                    // record was created.
                    long total = end - start;
                    LOGTrack.infoMsgSeparator("T1 terminado. Tiempo total: " + total);
                    logT1.info("T1 Finalizado"
                            + "\nNombre Planta: " + data.getChain().getRootSubsystem().getName()
                            + "\nNick Planta: " + data.getChain().getRootSubsystem().getNickname());

                } catch (Exception e) {

                    // Only exceptions land here, not Errors. The record is flagged and given the
                    // stack trace cut to exceptionDeep before finally closes it.
                    if (cpn != null) {
                        cpn.setError(Boolean.TRUE);
                        cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    }
                    // Plant name and nickname come from the chain's root subsystem, not from
                    // data.getPlanta().
                    final String plantaNombre = data.getChain().getRootSubsystem().getName();
                    final String plantaNick = data.getChain().getRootSubsystem().getNickname();
                    logT1.error("Error en T1:\n"
                            + "\tnombre planta: " + plantaNombre + "\n"
                            + "\tNick planta:" + plantaNick,
                            e);
                } finally {
                    // The record is finished on both success and failure, but only if it was
                    // actually created.
                    if (cpn != null) {
                        bcpn.finishControlProcesoNocturno(cpn);
                    }
                }

            }
        });

        // T2 runs the extended cluster indicator, and only when the configuration flag enables it.
        // Otherwise it just opens and closes its control record.
        Thread t2 = new Thread(new Runnable() {

            private LoggerProcessT2 logT2 = new LoggerProcessT2();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    // Record tagged "T2", keyed like T1's.
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T2", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    LOGTrack.infoMsgSeparator("T2 Iniciado");
                    logT2.info("T2 Iniciado");
                    logT2.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT2.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                    long start = System.currentTimeMillis();

                    // With the flag off, T2 does no calculation but still logs start, end and
                    // timing.
                    if (conFigurationServerBean.isNeddedClusterExtended()) {
                        srvClusterExtendedIndicator.calculate(data);
                    }

                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOGTrack.infoMsgSeparator("T2 terminado. Tiempo total: " + total);
                    logT2.info("T2 Finalizado");
                    logT2.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT2.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Throwable e) {

                    // T2 through T6 catch Throwable, so Errors as well as exceptions are recorded
                    // on the control record and logged here.
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    logT2.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT2.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    logT2.error("Error en T2", e);
                } finally {
                    // Closes the record whether the calculation succeeded or failed.
                    bcpn.finishControlProcesoNocturno(cpn);
                }

            }
        });

        // T3 runs the systemic impact report calculation for the shared data.
        Thread t3 = new Thread(new Runnable() {

            private LoggerProcessT3 logT3 = new LoggerProcessT3();
            final Long start = System.currentTimeMillis();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T3", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    // This local start, taken after the record is created, is the one used for
                    // T3's elapsed time.
                    long start = System.currentTimeMillis();
                    LOGTrack.infoMsgSeparator("T3 Iniciado");
                    logT3.info("T3 Iniciado");
                    logT3.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT3.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                    // The only calculation in T3. Any failure here goes straight to the catch
                    // below.
                    service.calculateKPSistemicImpactreport(data);

                    LOGTrack.infoMsgSeparator("T3 Terminado");
                    long end = System.currentTimeMillis();
                    long totalTime = end - start;
                    LOGTrack.infoMsgSeparator("Timepo total: " + totalTime);
                    logT3.info("T3 Finalizado");
                    logT3.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT3.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Throwable e) {
                    // Marks T3's record as failed with a trace cut to exceptionDeep frames, then
                    // logs the plant identity and the error.
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    logT3.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT3.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    logT3.error("Error en T3", e);
                } finally {
                    // Closes T3's control record on success and on failure.
                    bcpn.finishControlProcesoNocturno(cpn);
                }

            }
        });

        // T4 runs the cluster KPI sequence (day, MTD, month, week, YTD) through
        // calculateKPICluster.
        Thread t4 = new Thread(new Runnable() {

            private LoggerProcessT4 logT4 = new LoggerProcessT4();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T4", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    LOGTrack.infoMsgSeparator("T4 Iniciado");
                    logT4.info("T4 Iniciado");
                    logT4.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT4.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    // Timing covers the cluster sequence and the garbage-collection request that
                    // follows it.
                    long start = System.currentTimeMillis();
                    //calculo cluster
                    calculateKPICluster(data);
                    //limpieza de memoria
                    System.gc();

                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOGTrack.infoMsgSeparator("T4 terminado. Tiempo total: " + total);
                    logT4.info("T4 Finalizado");
                    logT4.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT4.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                } catch (Throwable e) {

                    // A failure in any cluster step lands here, and the later cluster steps are
                    // skipped.
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    logT4.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT4.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    logT4.error("Error en T4", e);
                } finally {
                    bcpn.finishControlProcesoNocturno(cpn);
                }

            }
        });

        // T5 runs the monthly and then weekly OEE, jack-knife and failure-mode calculations. Each
        // is enabled by its own configuration flag.
        Thread t5 = new Thread(new Runnable() {

            private LoggerProcessT5 logT5 = new LoggerProcessT5();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {

                    // Record tagged "T5", keyed like the other threads.
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T5", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    LOGTrack.infoMsgSeparator("T5 Iniciado");
                    logT5.info("T5 Iniciado");
                    logT5.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT5.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                    long start = System.currentTimeMillis();
                    // Monthly group first: OEE, jack-knife, then failure-mode Pareto, each only
                    // when its flag is true.
                    if (conFigurationServerBean.isNeddedOeebyMonth()) {
                        serviceOee.calculateKPIOeeMonthly(data);
                    }
                    if (conFigurationServerBean.isNeddedJackKnifeByMonth()) {
                        serviceJk.calculateKPIJackKnifeMonthly(data);
                    }
                    if (conFigurationServerBean.isNeddedParetoFailureModeByMonth()) {
                        serviceFailureMode.calculateKPIFailureModeMonthly(data);
                    }

                    // Weekly group second, in a different order from the monthly one: failure
                    // mode, OEE, then jack-knife.
                    if (conFigurationServerBean.isNeddedParetoFailureModeByWeek()) {
                        serviceFailureMode.calculateKPIFailureModeByWeek(data);
                    }
                    if (conFigurationServerBean.isNeddedOeeByWeek()) {
                        serviceOee.calculateKPIOeeByWeek(data);
                    }
                    if (conFigurationServerBean.isNeddedJackKnifeByWeek()) {
                        serviceJk.calculateKPIJackKnifeByWeek(data);
                    }

                    long end = System.currentTimeMillis();
                    // Elapsed time covers only the flag checks and the enabled calculations, not
                    // record creation.
                    long total = end - start;
                    LOGTrack.infoMsgSeparator("T5 Terminado");
                    LOGTrack.infoMsgSeparator(" Tiempo total: " + total);
                    logT5.info("T5 Finalizado");
                    logT5.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT5.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Throwable e) {

                    // Any failure stops the remaining flagged calculations in T5. The record keeps
                    // the trace, and the log keeps the plant identity.
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    logT5.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT5.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    logT5.error("Error en T5", e);
                } finally {
                    // Closes T5's control record on success and on failure.
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }
        });

        // T6 runs the longest sequential chain: jack-knife, maintenance mix, criticality, Pareto,
        // raw-detention Pareto, failure mode, reliability, distribution, OEE and, if authorised,
        // production.
        Thread t6 = new Thread(new Runnable() {

            LoggerProcessT6 logT6 = new LoggerProcessT6();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    // Record tagged "T6", keyed like the other threads.
                    cpn = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "T6", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    long start = System.currentTimeMillis();
                    LOGTrack.infoMsgSeparator("T6 Iniciado");
                    logT6.info("T6 Iniciado");
                    logT6.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT6.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                    // These four service calls run in this order on the shared data before the
                    // Pareto report data is built.
                    serviceJk.calculateKPIJackKnife(data);
                    service.calculateKPIMixMaint(data);
                    service.calculateKPICriticalAnalysys(data);
                    service.calculateKPIPareto(data);

                    // The builder assembles Pareto report data from the JPA controller and from
                    // the data's calculator cache, chain, interval, propagator and report. The
                    // week version is built and saved before the month version.
                    final ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
                    final ReportDataPareto dataParetoWeek = reportDataBuilder.buildReportDataParetoRawDetentionWeek(
                            fcRmesEngineJpaControllerLocal,
                            data.getCalculatorCache(),
                            data.getChain(),
                            data.getIntv(),
                            data.getPropagator(),
                            data.getReports(),
                            false
                    );
                    // Calculates and persists the weekly raw-detention Pareto; the monthly one
                    // below uses the same inputs with a month window.
                    servicePareto.calculateAndSave(dataParetoWeek);
                    
                    final ReportDataPareto dataParetoMonth = reportDataBuilder.buildReportDataParetoRawDetentionMonth(
                            fcRmesEngineJpaControllerLocal,
                            data.getCalculatorCache(),
                            data.getChain(),
                            data.getIntv(),
                            data.getPropagator(),
                            data.getReports(),
                            false
                    );
                    servicePareto.calculateAndSave(dataParetoMonth);

                    // Failure mode is calculated first, then its jack-knife variant, then the
                    // jack-knife results are saved by month and by week.
                    serviceFailureMode.calculateKPIFailureMode(data);
                    serviceFailureMode.calculateKPIFailureModeJackKnife(data);
                    serviceFailureMode.failureModeJackKnifeSaveByMonth(data);
                    serviceFailureMode.failureModeJackKnifeSaveByWeek(data);
                    service.calculateKPIConfiabilidad(data);
                    service.calculateKPIDistribution(data);
                    serviceOee.calculateKPIOee(data);

                    // Production KPIs run only for plants the configuration authorises. Other
                    // plants get a log line naming the plant and its id.
                    if (conFigurationServerBean.isKpiProducctionAuthorizedForCalculate(data.getPlanta().getIdPlanta())) {
                        service.calculateKPIProduction(data);
                    } else {
                        LOGTrack.info("Cálculo de producción deshabilitado para la planta" + data.getPlanta().getNickname() + " (" + data.getPlanta().getIdPlanta() + ")");
                    }

                    long end = System.currentTimeMillis();
                    // Elapsed time for T6, measured from just after its control record was
                    // created.
                    long total = end - start;
                    LOGTrack.infoMsgSeparator("T6 Terminado");
                    logT6.info("T6 Finalizado");
                    logT6.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT6.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOGTrack.infoMsgSeparator(" Tiempo total: " + total);

                } catch (Throwable e) {

                    // A failure anywhere in T6's chain skips every later step. The record gets the
                    // trace, and the log gets the plant identity.
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(utilException.getStackTrace(e, exceptionDeep));
                    logT6.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    logT6.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    logT6.error("Error en T6", e);
                } finally {
                    // Closes T6's control record on success and on failure.
                    bcpn.finishControlProcesoNocturno(cpn);
                }

            }
        });

        // All six threads run concurrently and read the same data object, so their calculations
        // can overlap in time.
        t1.start();
        t2.start();
        t3.start();
        t4.start();
        t5.start();
        t6.start();
        // Logged right after the starts, while the threads may still be running. The total
        // therefore covers only the synchronous preparation and thread creation.
        LOGTrack.debug("calculateKPIs Finalizado");
        long end = System.currentTimeMillis();
        long total = end - start;
        LOGTrack.infoMsgSeparator(" Tiempo total final: " + total);
    }

    /**
     * Runs the five cluster granularities sequentially on the caller's thread (T4) and logs their
     * combined elapsed milliseconds.
     */
    private void calculateKPICluster(final AutomatedReportsBeanServiceData data) {

        long startCluster = System.currentTimeMillis();
        // Order is day, MTD, month, week, YTD. An exception in one propagates to T4's catch and
        // skips the rest, as well as the timing log.
        service.calculateKPIClusterDay(data);
        service.calculateKPIClusterMTD(data);
        service.calculateKPIClusterMonth(data);
        service.calculateKPIClusterWeek(data);
        service.calculateKPIClusterYTD(data);
        long endCluster = System.currentTimeMillis();

        long totalTimeCluster = endCluster - startCluster;
        LOGTrack.infoMsgSeparator("totalCluster: " + totalTimeCluster);
    }

    /**
     * Delegates to the service to list the reports of the given chain id.
     */
    @Override
    public List<EngineReports> getReports(final int idChain) {
        return service.getReports(idChain);
    }

    /**
     * Delegates removal to the service and returns its result unchanged.
     */
    @Override
    public boolean removeReport(int idReport) {
        return service.removeReport(idReport);
    }

    /**
     * Runs synchronously for one request. It returns false when the plant id is not found or a
     * ParseException occurs, and true after every step has completed. Other exceptions propagate
     * to the caller.
     */
    @Override
    public Boolean triggerCKPIAndSystemicImpact(final ServicesKPIRequest request) {
        try {
            LOGTrack.info("Iniciando triggerCKPIAndSystemicImpact");

            String to;

            // Sets the JVM-wide default time zone, which affects every thread in the process,
            // before any report data is built.
            TimeZone.setDefault(TimeZoneFactory.getTimeZone());
            final ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
            final Configuration configuration = conFigurationServerBean.getConfiguration();

            // A missing plant is logged with its id and ends the call with false before any data
            // is loaded.
            final Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(request.getIdPlant());
            if (planta == null) {
                LOG.error("La planta con ID:" + request.getIdPlant() + " no se encuentra en la BD");
                return false;
            }
            // The chain comes from the repository for this plant, and the calculator cache is
            // keyed by the plant's chain id. All the builders below share these two objects.
            final Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            final CalculatorCache calculatorCache = new CalculatorCache(planta.getIdChain(), fcRmesEngineJpaControllerLocal);

            // The same end date and subsystem id list are used for every report built below.
            to = request.getTo();
            final List<Integer> idsSubsystems = request.getIdsSubsystems();

            //Primero los CKPIS
            final ReportDataCkpi dataWeek = reportDataBuilder.buildReportDataCkpiWeek(
                    to,
                    idsSubsystems,
                    planta,
                    calculatorCache,
                    fcRmesEngineJpaControllerLocal,
                    chain,
                    configuration,
                    1
            );
            // Persists the weekly CKPI before the monthly and yearly ones are built. All three
            // builds pass the same trailing argument, 1.
            serviceCKPI.calculateAndPersistCKPCloseDate(dataWeek);

            // Monthly CKPI data, built from the same inputs as the weekly one and persisted
            // immediately.
            final ReportDataCkpi dataMonth = reportDataBuilder.buildReportDataCkpiMonth(
                    to,
                    idsSubsystems,
                    planta,
                    calculatorCache,
                    fcRmesEngineJpaControllerLocal,
                    chain,
                    configuration,
                    1
            );
            serviceCKPI.calculateAndPersistCKPCloseDate(dataMonth);
            // Yearly CKPI data, completing the three CKPI windows before the systemic impact step
            // starts.
            final ReportDataCkpi dataYear = reportDataBuilder.buildReportDataCkpiYear(
                    to,
                    idsSubsystems,
                    planta,
                    calculatorCache,
                    fcRmesEngineJpaControllerLocal,
                    chain,
                    configuration,
                    1
            );
            serviceCKPI.calculateAndPersistCKPCloseDate(dataYear);
            // fin CKPIS

            //inicio impacto sistemico
            final ReportDataSi reportDataSiWeek = reportDataBuilder.buildReportDataSiWeek(to,
                    idsSubsystems,
                    planta,
                    fcRmesEngineJpaControllerLocal,
                    calculatorCache,
                    chain,
                    false);
            // Systemic impact is computed here for the week and the year only; no monthly version
            // is built in this method.
            serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiWeek);

            final ReportDataSi reportDataSiYear = reportDataBuilder.buildReportDataSiYear(to,
                    idsSubsystems,
                    planta,
                    fcRmesEngineJpaControllerLocal,
                    calculatorCache,
                    chain,
                    false);
            // The yearly systemic impact uses the same end date, subsystems, cache and chain as
            // the weekly one.
            serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiYear);
            //fin impacto sistemico

            //inicio RawDetention
            final ReportDataRawDetention dataRawDetentionWeek = reportDataBuilder.buildReportDataRawDetentionWeek(
                    to,
                    idsSubsystems,
                    planta,
                    fcRmesEngineJpaControllerLocal,
                    calculatorCache,
                    chain,
                    false
            );
            // Raw detentions are calculated and saved for the week, then the month, then the year,
            // each from its own built report data.
            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionWeek);
            
            final ReportDataRawDetention dataRawDetentionMonth = reportDataBuilder.buildReportDataRawDetentionMonth(
                    to,
                    idsSubsystems,
                    planta,
                    fcRmesEngineJpaControllerLocal,
                    calculatorCache,
                    chain,
                    false
            );
            // Monthly raw-detention data, built from the same inputs and saved before the yearly
            // one.
            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionMonth);

            final ReportDataRawDetention dataRawDetentionYear = reportDataBuilder.buildReportDataRawDetentionYear(
                    to,
                    idsSubsystems,
                    planta,
                    fcRmesEngineJpaControllerLocal,
                    calculatorCache,
                    chain,
                    false
            );
            // Yearly raw detentions complete this step before the failure-mode calculation.
            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionYear);
            
            //fin RawDetention

            //calculo de failure mode
            final ReportDataFailureMode data = reportDataBuilder.buildReportDataFMWeek(
                    null,
                    to,
                    idsSubsystems,
                    planta,
                    calculatorCache,
                    fcRmesEngineJpaControllerLocal,
                    chain,
                    configuration,
                    true
            );
            // Only the weekly failure-mode data is built and persisted here. Its builder gets null
            // as the first argument and true as the last.
            serviceFailureMode.calculateAndPersistFailureMode(data);


        } catch (ParseException ex) {
            // A ParseException from any step is logged and the method returns FALSE. Steps after
            // the failing one do not run.
            LOG.error(ex);
            return Boolean.FALSE;
        }

        // Reached only after every CKPI, systemic impact, raw-detention and failure-mode step has
        // run without a ParseException.
        return Boolean.TRUE;
    }

}
