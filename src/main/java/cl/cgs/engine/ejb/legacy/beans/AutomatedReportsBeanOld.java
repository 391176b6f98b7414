/*
 * Runs a plant's report calculations. Each public entry point asks AutomatedReportsBeanService to
 * build an AutomatedReportsBeanServiceData for one kind of run: a historical range, a historical
 * range limited to clusters, an automatic run, or a run forced to a date. It then passes that
 * object to calculateKPIs. calculateKPIs gets six worker threads from
 * ServiceThreadMultipleTaskBuilder, starts them and persists the master report. calculateKPIs2
 * builds six comparable threads inline, and each thread brackets its steps with
 * ControlProcesoNocturno records that are opened and finished through bcpn.
 * triggerCKPIAndSystemicImpact is a separate synchronous path that rebuilds report data from a
 * request and persists the CKPI, systemic impact, raw detention and failure mode results.
 */
package cl.cgs.engine.ejb.legacy.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.legacy.services.ServiceMixMtto;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanService;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.beans.manager.ManagerMasterReport;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataBuilder;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataCkpi;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataFailureMode;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataPareto;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataRawDetention;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataSi;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.ServiceCKPI;
import cl.cgs.engine.ejb.local.services.ServiceRawDetentions;
import cl.cgs.engine.ejb.local.services.ServiceSi;
import cl.cgs.engine.ejb.local.services.ServiceThreadBuilder;
import cl.cgs.engine.ejb.local.services.ServiceThreadMultipleTaskBuilder;
import cl.cgs.engine.ejb.local.services.cluster.builders.ServiceClusterReportBuilder;
import cl.cgs.engine.ejb.local.services.clusterextended.SrvClusterExtendedIndicator;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureMode;
import cl.cgs.engine.ejb.local.services.jk.ServiceJk;
import cl.cgs.engine.ejb.local.services.oee.ServiceOee;
import cl.cgs.engine.ejb.local.services.pareto.ServicePareto;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimiento;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoDiario;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoMonth;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoMtd;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoWeek;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimientoYtd;
import cl.cgs.engine.ejb.services.ServicesSpPerdidasOperacionales;
import cl.cgs.engine.ejb.util.SUtilBuilderControlProcesoNocturno;
import cl.cgs.engine.ejb.util.SUtilException;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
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

@Stateless
public class AutomatedReportsBeanOld {
    /**
     * Logger shared by this bean and by every anonymous thread built in calculateKPIs2, so log
     * lines from all six threads of a run interleave in one stream.
     */
    private final LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBeanOld.class);
    /**
     * Reloaded from configuration at the start of each calculateKPIs or calculateKPIs2 call and
     * used as the depth argument to SUtilException.getStackTrace. Because it is an instance field,
     * the threads in calculateKPIs2 read its value at the moment they fail, not a copy taken when
     * they were built.
     */
    private int exceptionDeep;

    @EJB
    ServiceClusterReportBuilder serviceCluster;

    /**
     * Runs the five cluster periods (day, MTD, month, week, YTD) in calculateKPICluster, which is
     * thread T4's whole workload in calculateKPIs2.
     */
    @EJB
    ServiceClusterLegacy serviceClusterLegacy;

    /**
     * Builds the AutomatedReportsBeanServiceData for every entry point, prepares it in
     * calculateKPISInit, and runs most of the per-period KPI steps called from the threads.
     */
    @EJB
    AutomatedReportsBeanService service;

    /**
     * Supplies exceptionDeep, the historic day and week deny lists, the per-plant production
     * switch, and the boolean switches that decide which optional steps run in T2, T5 and before
     * the threads start.
     */
    @EJB
    ConfigurationServerBean conFigurationServerBean;

    /**
     * Passed into every ReportDataBuilder call and used to look up the plant in
     * triggerCKPIAndSystemicImpact.
     */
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
     * Each tracked step calls CreateControlProcesoNocturno with plant id, step label, report id
     * and plant nickname before the work, and finishControlProcesoNocturno after it. A step that
     * throws therefore leaves its record unfinished unless an enclosing finally closes it.
     */
    @EJB
    SUtilBuilderControlProcesoNocturno bcpn;

    /**
     * persistMasterReport(data) is the single call that stores the master report for a run; it can
     * throw ControlProcesoNocturnoDaoException and InterruptedException, which both callers catch
     * and only log.
     */
    @EJB
    ManagerMasterReport masterReportManager;

    @EJB
    ServerConfigTree sct;

    @EJB
    ServiceMixMtto serviceMixMaint;

    @EJB
    ServiceThreadBuilder stb;

    /**
     * Source of the six Thread objects (getT1 to getT6) used by calculateKPIs; each getter
     * receives the shared data object and the current exceptionDeep.
     */
    @EJB
    ServiceThreadMultipleTaskBuilder stmtb;

    @EJB
    ServiceRendimientoDiario serviceRendimientoDiario;

    @EJB
    ServiceRendimientoMonth serviceRendimientoMonth;

    @EJB
    ServiceRendimientoMtd serviceRendimientoMtd;

    @EJB
    ServiceRendimientoWeek serviceRendimientoWeek;

    @EJB
    ServiceRendimientoYtd serviceRendimientoYtd;

    /**
     * Receives the data object through setReport in createRendimiento before the five
     * period-specific rendimiento services run.
     */
    @EJB
    ServiceRendimiento serviceRendimiento;

    /**
     * From and to are passed unparsed to historicalReportsInit, and level goes with them. The
     * method returns as soon as calculateKPIs has started its threads and persisted the master
     * report, not when the KPI work has ended.
     */
    public void historicalReports(Chain chain, int idPlanta, String from,
            String to, int level) throws EngineRuntimeException {
        AutomatedReportsBeanServiceData data = service
                .historicalReportsInit(idPlanta, from, to, level);

        calculateKPIs(chain, data);

    }

    /**
     * Same flow as historicalReports, but the service also gets the cluster names and the cluster
     * metric and unit types, so the data object handed to calculateKPIs carries that cluster
     * selection.
     */
    public void historicalReportsPlusCluster(Chain chain, int idPlanta,
            String from, String to, int level,
            List<String> clusterLists,
            KpiClusterMetricType clusterMetricType,
            KpiClusterUnitType clusterUnitType)
            throws EngineRuntimeException {
        AutomatedReportsBeanServiceData data
                = service.historicalReportsInitCluster(
                        idPlanta,
                        from, to, level,
                        clusterLists, clusterMetricType, clusterUnitType);

        calculateKPIs(chain, data);
    }

    /**
     * Genera los reportes automaticamente a través de los datos de diarios
     *
     * @param chain objeto Chain con los datos de la planta
     * @param idPlanta planta principal de donde se crea el reporte
     * @param level integer que indica el nivel del reporte a crear
     * @param isAutomatic boolean que indica si es automatico
     * @throws EngineRuntimeException
     */
    public void automaticReports(final Chain chain, final int idPlanta,
            final int level, boolean isAutomatic) throws EngineRuntimeException {
        // No date range is passed here; automaticReportsInit receives only the plant, the level
        // and the flag, and the returned data object carries whatever window the service chose.
        AutomatedReportsBeanServiceData data
                = service.automaticReportsInit(idPlanta, level, isAutomatic);

        calculateKPIs(chain, data);
    }

    /**
     * Variant where the caller fixes the reference date through a Calendar instead of letting the
     * service choose it; the rest of the flow matches automaticReports.
     */
    public void automaticReportsForce(Chain chain, int idPlanta,
            int level, Calendar calendar) throws
            EngineRuntimeException {
        AutomatedReportsBeanServiceData data
                = service.automaticReportsInitForce(
                        idPlanta, level, calendar);
        calculateKPIs(chain, data);
    }

    /**
     * Shared back end of the four public report entry points. It prepares data, launches the six
     * worker threads from stmtb and persists the master report. Checked failures are logged and
     * not rethrown, so callers only see EngineRuntimeException from the init step that runs before
     * this.
     */
    private void calculateKPIs(Chain chain,
            AutomatedReportsBeanServiceData data) {

        // Called before any thread is requested, so whatever it sets on data is already in place
        // when the six threads start reading the same object.
        service.calculateKPISInit(chain, data);
        // Refreshed on every run so the threads built below get the current configured depth.
        exceptionDeep = conFigurationServerBean.exceptionDeep();

        try {
            // Start of the interval that is logged as minutes and seconds below.
            long start = System.currentTimeMillis();

            /*/
            Los Thread se obtienen desde el EJB ServiceThreadMultipleTaskBuilder
             */
            Thread t1 = stmtb.getT1(data, exceptionDeep);
            // Each thread is started as soon as it is obtained, so T1 is already running while T2
            // to T6 are still being fetched from stmtb.
            t1.start();
            Thread t2 = stmtb.getT2(data, exceptionDeep);
            t2.start();
            Thread t3 = stmtb.getT3(data, exceptionDeep);
            t3.start();
            Thread t4 = stmtb.getT4(data, exceptionDeep);
            t4.start();
            Thread t5 = stmtb.getT5(data, exceptionDeep);
            t5.start();
            Thread t6 = stmtb.getT6(data, exceptionDeep);
            t6.start();

            // Thread.start returns immediately and nothing joins the threads, so this interval
            // covers only obtaining and starting the six threads, not their calculations. For
            // example, 1500 ms logs 0 minutes and 1 second.
            long end = System.currentTimeMillis();
            long totaltime = end - start;

            LOG.debug("Minutos" + (totaltime / 60000));
            LOG.debug("segundos" + (totaltime / 1000));

            // Runs right after the last start() with no join. The six threads may still be working
            // on data while the master report is persisted.
            masterReportManager.persistMasterReport(data);
        } catch (ControlProcesoNocturnoDaoException | InterruptedException ex) {
            // Both failure types are only logged; the public entry point still returns normally.
            LOG.error(ex);
        }
    }

    /**
     * Runs the rendimiento family on the calling thread, which is T3 in calculateKPIs2.
     * serviceRendimiento receives data first, then the daily, weekly, monthly, MTD and YTD
     * creators run one after another. An exception from any of them skips the remaining ones and
     * goes to the caller.
     */
    private void createRendimiento(final AutomatedReportsBeanServiceData data) {
        serviceRendimiento.setReport(data);

        // Runs in the fixed order daily, week, month, MTD, YTD; with no try here, a failure in
        // week means month, MTD and YTD do not run for this report.
        serviceRendimientoDiario.create(data);
        serviceRendimientoWeek.create(data);
        serviceRendimientoMonth.create(data);
        serviceRendimientoMtd.create(data);
        serviceRendimientoYtd.create(data);
    }

    /**
     * Versión que construye localmente los hilos de cálculo; calculateKPIs
     * obtiene los hilos desde las funciones getT1(), getT2(), getT3(),
     * getT4(), getT5 y getT6. Las cuales reciben como parámetros los datos
     * necesarios.
     */
    private void calculateKPIs2(Chain chain,
            AutomatedReportsBeanServiceData data) {
        // Timing here spans preparation, the optional stored procedure and building and starting
        // the threads. The threads' own work is timed inside each run method.
        LOG.debug("calculateKPIs Iniciado");
        long start = System.currentTimeMillis();
        exceptionDeep = conFigurationServerBean.exceptionDeep();
        // The core count is only logged; the method always creates exactly six threads whatever it
        // returns.
        int cores = Runtime.getRuntime().availableProcessors();
        LOG.infoMsgSeparator("El sistema tiene " + cores + " cores disponibles");

        // Prepares the shared data object before any thread exists, as calculateKPIs does.
        service.calculateKPISInit(chain, data);
        // When configuration asks for it, the lost-operation-dates lookup and the stored procedure
        // call run once, synchronously, before any thread is created, so a slow procedure delays
        // every thread.
        if (conFigurationServerBean.isNeddedLostOpDates()) {
            conFigurationServerBean.getLostOpDates();
            spPerdidasOperacionales.callPerdidasOperacionales();
        }
        /*/ THREAD 1 /*/
        Thread t1 = new Thread(new Runnable() {
            // Whole-thread record for T1. It is kept as a field of the runnable so the catch and
            // finally blocks can reach it, and it stays null if its own creation throws.
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {

                try {
                    // Opened first, so the T1 record spans every step below, including the nested
                    // per-step records.
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T1",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    LOG.infoMsgSeparator("T1 Iniciado: service.calculateKPIHistoricDay");
                    LOG.info("T1 Iniciado\nNombre Planta: " + data.getChain().getRootSubsystem().getName() + "\nNick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    long start = System.currentTimeMillis();
                    /* / HISTORIC DAY / */

                    if (data.getLevel() > 2) {
                        // Reached only when level exceeds 2, and week below only when level
                        // exceeds 1. So level 3 runs day, week and month, level 2 runs week and
                        // month, and level 1 runs only month. A plant whose id is in the matching
                        // deny list skips that step but still runs the others.
                        List<Integer> histDayDenyList = conFigurationServerBean.getHistDayDenyList();
                        if (histDayDenyList.contains(data.getPlanta().getIdPlanta())) {
                            LOG.info(
                                    "Planta en lista negra, calculateKPIHistoricDay no se calcula: "
                                    + data.getPlanta().getNickname());
                        } else {
                            LOG.info(
                                    "AutomatedReportsBean -> calculateKPIs.t1.run: "
                                    + "Antes de calculateKPIHistoricDay(data)");
                            // Per-step record; it is finished only if calculateKPIHistoricDay
                            // returns normally, since otherwise control jumps to the catch below.
                            ControlProcesoNocturno cpnHistoricDay = bcpn.CreateControlProcesoNocturno(
                                    data.getPlanta().getIdPlanta(),
                                    "HistoricDay", data.getReports().getIdReport(),
                                    data.getPlanta().getNickname());
                            service.calculateKPIHistoricDay(data);

                            bcpn.finishControlProcesoNocturno(cpnHistoricDay);
                            LOG.info(
                                    "AutomatedReportsBean -> calculateKPIs.t1.run: "
                                    + "Despues de calculateKPIHistoricDay(data)");
                            // Requests a collection between the heavy historic stages; this runs
                            // only when the day step itself ran.
                            System.gc();
                        }
                    }
                    /* / HISTORIC WEEK / */
                    if (data.getLevel() > 1) {
                        // Separate deny list from the daily one, so a plant can be excluded from
                        // week while still computing day, or the reverse.
                        List<Integer> histWeekDenyList = conFigurationServerBean.getHistWeekDenyList();
                        if (histWeekDenyList.contains(data.getPlanta().getIdPlanta())) {
                            LOG.infoMsgSeparator(
                                    "Planta en lista negra, calculateKPIHistoricWeek no se calcula: "
                                    + data.getPlanta().getNickname());
                        } else {
                            LOG.info(
                                    "AutomatedReportsBean -> calculateKPIs.t1.run: "
                                    + "Antes de calculateKPIHistoricWeek(data)");
                            ControlProcesoNocturno cpnHistoricWeek = bcpn.CreateControlProcesoNocturno(
                                    data.getPlanta().getIdPlanta(),
                                    "HistoricWeek",
                                    data.getReports().getIdReport(),
                                    data.getPlanta().getNickname());
                            service.calculateKPIHistoricWeek(data);

                            bcpn.finishControlProcesoNocturno(cpnHistoricWeek);
                            LOG.info(
                                    "AutomatedReportsBean -> calculateKPIs.t1.run: "
                                    + "Despues de calculateKPIHistoricWeek(data)");
                            System.gc();
                        }
                    }

                    /* / HISTORIC MONTH / */
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: "
                            + "Antes de calculateKPIHistoricMonth(data)");
                    // Month runs for every level and has no deny list, so every T1 run reaches it
                    // unless an earlier step threw.
                    ControlProcesoNocturno cpnHistoricMonth = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "HistoricMonth",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    service.calculateKPIHistoricMonth(data);

                    bcpn.finishControlProcesoNocturno(cpnHistoricMonth);
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: "
                            + "Despues de calculateKPIHistoricMonth(data)");

                    /* / CKPI'S MONTH / */
                    /* Despues de calculo de diario y semanal, se lanzan los CKPIS */
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: antes de calculos CKPIS");
                    // The four CKPI steps run in the fixed order FMTD, MTD, MY, YTD on this thread
                    // after all historic steps. Each has its own record, and a failure in one
                    // skips the rest of T1.
                    ControlProcesoNocturno cpnCkpiFmtd = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "CkpiFmtd",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    service.calculateKPICKPIFMTD(data);

                    bcpn.finishControlProcesoNocturno(cpnCkpiFmtd);
                    ControlProcesoNocturno cpnCkpiMtd = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "CkpiMtd",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    service.calculateKPICKPIMTD(data);

                    bcpn.finishControlProcesoNocturno(cpnCkpiMtd);
                    ControlProcesoNocturno cpnCkpiMy = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "CkpiMy",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    service.calculateKPICKPIMY(data);

                    /* / CKPI'S YEAR / */
                    bcpn.finishControlProcesoNocturno(cpnCkpiMy);
                    ControlProcesoNocturno cpnCkpiYTD = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "CkpiYTD",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    service.calculateKPICKPIYTD(data);

                    bcpn.finishControlProcesoNocturno(cpnCkpiYTD);
                    LOG.info("AutomatedReportsBean -> calculateKPIs.t1.run: despues de calculos CKPIS");
                    System.gc();

                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOG.infoMsgSeparator("T1 terminado. Tiempo total: " + total);
                    LOG.info("T1 Finalizado\nNombre Planta: " + data.getChain().getRootSubsystem().getName() + "\nNick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Exception e) {
                    // cpn is null only when creating the T1 record itself failed; the null check
                    // avoids a second exception while handling the first.
                    if (cpn != null) {
                        cpn.setError(Boolean.TRUE);
                        cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    }
                    // The plant name is read from the chain's root subsystem rather than from
                    // data.getPlanta(), matching the start and end log lines.
                    String plantaNombre = data.getChain().getRootSubsystem().getName();
                    String plantaNick = data.getChain().getRootSubsystem().getNickname();
                    LOG.error("Error en T1:\n\tnombre planta: " + plantaNombre + "\n\tNick planta:" + plantaNick, e);
                } finally {
                    // Runs on success and failure alike, so the T1 record is always finished once
                    // it exists.
                    if (cpn != null) {
                        bcpn.finishControlProcesoNocturno(cpn);
                    }
                    // In calculateKPIs2 the master report is persisted here, at the end of T1,
                    // whether T1 succeeded or failed. The other five threads do not wait for this
                    // and may still be writing results.
                    try {
                        LOG.info("Antes de persistir MasterReport");
                        masterReportManager.persistMasterReport(data);
                        LOG.info("MasterReport Persistido");
                    } catch (ControlProcesoNocturnoDaoException | InterruptedException ex) {
                        LOG.error(ex);
                    }
                }
            }
        });

        /*/ THREAD 2 MONITOREO CLUSTER. /*/
        Thread t2 = new Thread(new Runnable() {
            // Whole-thread record for T2, reachable from catch and finally.
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {

                try {
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T2",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    LOG.infoMsgSeparator("T2 Iniciado");
                    LOG.info("T2 Iniciado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());

                    long start = System.currentTimeMillis();

                    // The cluster extended indicator is optional. With the switch off, T2 only
                    // creates and finishes its own record and logs timing.
                    if (conFigurationServerBean.isNeddedClusterExtended()) {
                        ControlProcesoNocturno cpnClusterExtended = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "cpnClusterExtended",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        srvClusterExtendedIndicator.calculate(data);
                        bcpn.finishControlProcesoNocturno(cpnClusterExtended);
                    }

                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOG.infoMsgSeparator("T2 terminado. Tiempo total: " + total);
                    LOG.info("T2 Finalizado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Error e) {
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.error("Error en T2", e);
                } finally {
                    // Finishes the T2 record whatever happened in the try block.
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }
        });

        /* / THREAD 3 / */
        Thread t3 = new Thread(new Runnable() {

            // Set when the runnable is constructed, that is when calculateKPIs2 builds T3. The
            // local start declared in run hides it, so the logged total covers run only.
            final Long start = System.currentTimeMillis();
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T3",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // Local start used for T3's logged total; it hides the field of the same name
                    // above.
                    long start = System.currentTimeMillis();
                    LOG.infoMsgSeparator("T3 Iniciado");
                    LOG.info("T3 Iniciado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    /* / SISTEMIC IMPACT REPORT /* */
                    ControlProcesoNocturno cpnSistemicImpactreport = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "SistemicImpactreport",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // Systemic impact runs first, then createRendimiento, both inside the
                    // SistemicImpactreport record.
                    service.calculateKPSistemicImpactreport(data);

                    // Rendimiento
                    createRendimiento(data);

                    // Finished only after createRendimiento returns, so this record's span covers
                    // both the systemic impact report and the whole rendimiento family.
                    bcpn.finishControlProcesoNocturno(cpnSistemicImpactreport);
                    LOG.infoMsgSeparator("T3 Terminado");
                    long end = System.currentTimeMillis();
                    long totalTime = end - start;
                    LOG.infoMsgSeparator("Timepo total: " + totalTime);
                    LOG.info("T3 Finalizado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (RuntimeException | Error e) {
                    if (cpn != null) {
                        cpn.setError(Boolean.TRUE);
                        cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    }
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.error("Error en T3", e);
                } finally {
                    // Finishes the T3 record in every case reached after the try starts.
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }

        });

        /* / THREAD 4 / */
        Thread t4 = new Thread(new Runnable() {
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {

                try {
                    // T4 has a single workload, calculateKPICluster, whose five steps open their
                    // own records inside the T4 record.
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T4",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    LOG.infoMsgSeparator("T4 Iniciado");
                    LOG.info("T4 Iniciado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    long start = System.currentTimeMillis();

                    // calculateKPICluster has no try of its own. A RuntimeException from any
                    // cluster period skips the later periods and, since only Error is caught
                    // below, leaves run after finally.
                    calculateKPICluster(data);

                    System.gc();

                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOG.infoMsgSeparator("T4 terminado. Tiempo total: " + total);
                    LOG.info("T4 Finalizado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Error e) {
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.error("Error en T4", e);
                } finally {
                    bcpn.finishControlProcesoNocturno(cpn);
                }

            }
        });

        /* / THREAD 5 / */
        Thread t5 = new Thread(new Runnable() {
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {
                try {
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T5",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    LOG.infoMsgSeparator("T5 Iniciado");
                    LOG.info("T5 Iniciado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    long start = System.currentTimeMillis();

                    // T5 is six independent switches, each with its own record. For example, with
                    // only the OeeByWeek switch on, the run creates just the T5 and OeeByWeek
                    // records and makes one service call.
                    if (conFigurationServerBean.isNeddedOeebyMonth()) {
                        ControlProcesoNocturno cpnOeeMonthly = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "OeeMonthly",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceOee.calculateKPIOeeMonthly(data);

                        bcpn.finishControlProcesoNocturno(cpnOeeMonthly);
                    }
                    // Monthly and weekly jack knife use separate switches, so either period can be
                    // enabled alone.
                    if (conFigurationServerBean.isNeddedJackKnifeByMonth()) {
                        ControlProcesoNocturno cpnJackKnifeMonthly = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "JackKnifeMonthly",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceJk.calculateKPIJackKnifeMonthly(data);

                        bcpn.finishControlProcesoNocturno(cpnJackKnifeMonthly);
                    }
                    // Failure mode by month and by week are also switched separately and run
                    // before the weekly OEE and jack knife steps.
                    if (conFigurationServerBean.isNeddedParetoFailureModeByMonth()) {
                        ControlProcesoNocturno cpnFailureModeMonthly = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "FailureModeMonthly",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceFailureMode.calculateKPIFailureModeMonthly(data);

                        bcpn.finishControlProcesoNocturno(cpnFailureModeMonthly);
                    }
                    if (conFigurationServerBean.isNeddedParetoFailureModeByWeek()) {
                        ControlProcesoNocturno cpnFailureModeByWeek = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "FailureModeByWeek",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceFailureMode.calculateKPIFailureModeByWeek(data);

                        bcpn.finishControlProcesoNocturno(cpnFailureModeByWeek);
                    }

                    if (conFigurationServerBean.isNeddedOeeByWeek()) {
                        ControlProcesoNocturno cpnOeeByWeek = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "OeeByWeek",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceOee.calculateKPIOeeByWeek(data);

                        bcpn.finishControlProcesoNocturno(cpnOeeByWeek);
                    }
                    if (conFigurationServerBean.isNeddedJackKnifeByWeek()) {
                        ControlProcesoNocturno cpnJackKnifeByWeek = bcpn.CreateControlProcesoNocturno(
                                data.getPlanta().getIdPlanta(),
                                "JackKnifeByWeek",
                                data.getReports().getIdReport(),
                                data.getPlanta().getNickname());
                        serviceJk.calculateKPIJackKnifeByWeek(data);

                        bcpn.finishControlProcesoNocturno(cpnJackKnifeByWeek);
                    }
                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOG.infoMsgSeparator("T5 Terminado");
                    LOG.infoMsgSeparator(" Tiempo total: " + total);
                    LOG.info("T5 Finalizado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                } catch (Error e) {
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.error("Error en T5", e);
                } finally {
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }
        });

        /* / THREAD 6 / */
        Thread t6 = new Thread(new Runnable() {
            private ControlProcesoNocturno cpn;

            @Override
            public void run() {

                try {
                    // T6 runs the longest fixed sequence: jack knife and mix maintenance, critical
                    // analysis, pareto for day, week and month, then failure mode variants,
                    // confiabilidad, distribution, OEE and, when allowed, production.
                    cpn = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "T6",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    long start = System.currentTimeMillis();
                    LOG.infoMsgSeparator("T6 Iniciado");
                    LOG.info("T6 Iniciado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    /* / JACK KNIFE / MIX MAINT / */
                    ControlProcesoNocturno cpnJackKnife = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "JackKnife",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // calculateKPIJackKnife and serviceMixMaint.create both run inside the
                    // JackKnife record, which is finished only after the mix maintenance call
                    // returns.
                    serviceJk.calculateKPIJackKnife(data);
                    serviceMixMaint.create(data);

                    bcpn.finishControlProcesoNocturno(cpnJackKnife);
                    // The MixMaint record is opened and finished with no call in between, so its
                    // span covers no work; mix maintenance time appears under the JackKnife record
                    // above.
                    ControlProcesoNocturno cpnMixMaint = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "MixMaint",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());

                    bcpn.finishControlProcesoNocturno(cpnMixMaint);
                    /* / CRITICAL ANALYSYS /* */
                    ControlProcesoNocturno cpnCriticalAnalysys = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(),
                            "CriticalAnalysys",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // Critical analysis starts only after jack knife and mix maintenance have both
                    // returned on this thread.
                    service.calculateKPICriticalAnalysys(data);

                    bcpn.finishControlProcesoNocturno(cpnCriticalAnalysys);
                    /* /

                     PARETO COMIENZA CON PARETO DIARIO, LUEGO SEMANAL, Y LUEGO MENSUAL


                     / */
                    ControlProcesoNocturno cpnPareto = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "Pareto",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // The daily pareto runs through the main service with the whole data object;
                    // week and month below go through ReportDataBuilder and servicePareto instead.
                    service.calculateKPIPareto(data);

                    bcpn.finishControlProcesoNocturno(cpnPareto);
                    // One builder is reused for both the week and month pareto inputs.
                    ReportDataBuilder reportDataBuilder
                            = new ReportDataBuilder();
                    // The weekly pareto input is built from the same cache, chain, interval,
                    // propagator and report as the run, with false as the last argument.
                    ReportDataPareto dataParetoWeek = reportDataBuilder.buildReportDataParetoRawDetentionWeek(
                            fcRmesEngineJpaControllerLocal,
                            data.getCalculatorCache(),
                            data.getChain(),
                            data.getIntv(),
                            data.getPropagator(),
                            data.getReports(),
                            false);

                    ControlProcesoNocturno cpnParetoWeek = bcpn.CreateControlProcesoNocturno(
                            data.getPlanta().getIdPlanta(), "ParetoWeek",
                            data.getReports().getIdReport(),
                            data.getPlanta().getNickname());
                    // Calculates and stores the weekly pareto before the monthly input is built,
                    // so the month step starts only after week has been saved.
                    servicePareto.calculateAndSave(dataParetoWeek);

                    bcpn.finishControlProcesoNocturno(cpnParetoWeek);
                    // Same inputs as the weekly build, so both pareto periods come from the same
                    // cache and report.
                    ReportDataPareto dataParetoMonth
                            = reportDataBuilder.
                                    buildReportDataParetoRawDetentionMonth(
                                            fcRmesEngineJpaControllerLocal,
                                            data.getCalculatorCache(),
                                            data.getChain(), data.getIntv(),
                                            data.getPropagator(), data
                                            .getReports(), false);

                    ControlProcesoNocturno cpnParetoMonth = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "ParetoMonth", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    servicePareto.calculateAndSave(dataParetoMonth);

                    bcpn.finishControlProcesoNocturno(cpnParetoMonth);

                    /* / FAILURE MODE /* */
                    ControlProcesoNocturno cpnFailureMode = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "FailureMode", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    // Failure mode, its jack knife variant, and the month and week jack knife
                    // saves run in this order, each with its own record.
                    serviceFailureMode.calculateKPIFailureMode(data);

                    bcpn.finishControlProcesoNocturno(cpnFailureMode);

                    /* / FAILURE MODE-JK /* */
                    ControlProcesoNocturno cpnFailureModeJackKnife = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "FailureModeJackKnife", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    serviceFailureMode.calculateKPIFailureModeJackKnife(data);

                    bcpn.finishControlProcesoNocturno(cpnFailureModeJackKnife);
                    /* / JACK KNIFE / FAILURE MODE BY MONTH-WEEK /* */
                    ControlProcesoNocturno cpnJackKnifeSaveByMonth = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "JackKnifeSaveByMonth", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    serviceFailureMode.failureModeJackKnifeSaveByMonth(data);

                    bcpn.finishControlProcesoNocturno(cpnJackKnifeSaveByMonth);
                    ControlProcesoNocturno cpnJackKnifeSaveByWeek = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "JackKnifeSaveByWeek", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    serviceFailureMode.failureModeJackKnifeSaveByWeek(data);

                    bcpn.finishControlProcesoNocturno(cpnJackKnifeSaveByWeek);
                    /* / CONFIABILIDAD /* */
                    ControlProcesoNocturno cpnConfiabilidad = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "Confiabilidad", data.getReports().getIdReport(), data.getPlanta().getNickname());

                    // Confiabilidad runs only after every failure mode step above has returned.
                    service.calculateKPIConfiabilidad(data);

                    bcpn.finishControlProcesoNocturno(cpnConfiabilidad);
                    /* / DISTRIBUTION /* */
                    ControlProcesoNocturno cpnDistribution = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "Distribution", data.getReports().getIdReport(), data.getPlanta().getNickname());

                    service.calculateKPIDistribution(data);

                    bcpn.finishControlProcesoNocturno(cpnDistribution);
                    /* / OEE /* */
                    ControlProcesoNocturno cpnOee = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "Oee", data.getReports().getIdReport(), data.getPlanta().getNickname());
                    // Unlike T5's monthly and weekly OEE, the general OEE step has no
                    // configuration switch and runs on every T6 run that gets this far.
                    serviceOee.calculateKPIOee(data);

                    bcpn.finishControlProcesoNocturno(cpnOee);
                    /* / PRODUCTION /* */
                    if (conFigurationServerBean.isKpiProducctionAuthorizedForCalculate(data.getPlanta().getIdPlanta())) {
                        ControlProcesoNocturno cpnProduction = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "Production", data.getReports().getIdReport(), data.getPlanta().getNickname());
                        service.calculateKPIProduction(data);

                        bcpn.finishControlProcesoNocturno(cpnProduction);
                    } else {
                        // The disabled case only logs; no record is created for production.
                        LOG.info("Cálculo de producción deshabilitado para la planta" + data.getPlanta().getNickname() + " (" + data.getPlanta().getIdPlanta() + ")");
                    }
                    long end = System.currentTimeMillis();
                    long total = end - start;
                    LOG.infoMsgSeparator("T6 Terminado");
                    LOG.info("T6 Finalizado");
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.infoMsgSeparator(" Tiempo total: " + total);

                } catch (Error e) {
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                    LOG.info("Nombre Planta: " + data.getChain().getRootSubsystem().getName());
                    LOG.info("Nick Planta: " + data.getChain().getRootSubsystem().getNickname());
                    LOG.error("Error en T6", e);
                } finally {
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }
        });

        // All six threads are built before any starts, unlike calculateKPIs, which starts each as
        // it is obtained. Nothing joins them, so the method returns while they run.
        t1.start();
        t2.start();
        t3.start();
        t4.start();
        t5.start();
        t6.start();
        LOG.debug("calculateKPIs Finalizado");
        long end = System.currentTimeMillis();
        long total = end - start;
        // This total covers preparation and thread startup only; each thread logs its own duration
        // when it ends.
        LOG.infoMsgSeparator(" Tiempo total final: " + total);
    }

    /**
     * Runs the five cluster periods one after another on the caller's thread, which is T4 in
     * calculateKPIs2. Each period opens its own record before the legacy service call and finishes
     * it after. There is no try, so an exception leaves that period's record open and skips the
     * rest.
     */
    private void calculateKPICluster(AutomatedReportsBeanServiceData data) {
        long startCluster = System.currentTimeMillis();

        /* / CLUSTER DAY /* */
        ControlProcesoNocturno cpnClusterDay = bcpn.CreateControlProcesoNocturno(
                data.getPlanta().getIdPlanta(),
                "ClusterDay",
                data.getReports().getIdReport(),
                data.getPlanta().getNickname());
        // Day is computed first; the order continues MTD, month, week, YTD.
        serviceClusterLegacy.calculateKPIClusterDay(data);

        bcpn.finishControlProcesoNocturno(cpnClusterDay);

        /* / CLUSTER MTD /* */
        ControlProcesoNocturno cpnClusterMTD = bcpn.CreateControlProcesoNocturno(
                data.getPlanta().getIdPlanta(), "ClusterMTD",
                data.getReports().getIdReport(), data.getPlanta().getNickname());
        // Record and call are adjacent here, so a failure in the MTD call leaves the ClusterMTD
        // record unfinished and stops before month.
        serviceClusterLegacy.calculateKPIClusterMTD(data);
        bcpn.finishControlProcesoNocturno(cpnClusterMTD);
        /* / CLUSTER MY /* */
        ControlProcesoNocturno cpnClusterMonth = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "ClusterMonth", data.getReports().getIdReport(), data.getPlanta().getNickname());
        // Month reuses the same data object that day and MTD used on this thread.
        serviceClusterLegacy.calculateKPIClusterMonth(data);
        bcpn.finishControlProcesoNocturno(cpnClusterMonth);
        /* / CLUSTER WEEK /* */
        ControlProcesoNocturno cpnClusterWeek = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "ClusterWeek", data.getReports().getIdReport(), data.getPlanta().getNickname());
        serviceClusterLegacy.calculateKPIClusterWeek(data);
        bcpn.finishControlProcesoNocturno(cpnClusterWeek);
        /* / CLUSTER YTD /* */
        ControlProcesoNocturno cpnClusterYtd = bcpn.CreateControlProcesoNocturno(data.getPlanta().getIdPlanta(), "ClusterYtd", data.getReports().getIdReport(), data.getPlanta().getNickname());
        // YTD is last, so its total comes after every shorter period has been stored.
        serviceClusterLegacy.calculateKPIClusterYTD(data);
        bcpn.finishControlProcesoNocturno(cpnClusterYtd);

        // Elapsed milliseconds for all five periods together, logged separately from T4's own
        // total.
        long endCluster = System.currentTimeMillis();
        long totalTimeCluster = endCluster - startCluster;
        LOG.infoMsgSeparator("totalCluster: " + totalTimeCluster);
    }

    /**
     * Delegates to the service; idChain is passed through unchanged.
     */
    public List<EngineReports> getReports(int idChain) {
        return service.getReports(idChain);
    }

    /**
     * Delegates to the service and returns its result unchanged.
     */
    public boolean removeReport(int idReport) {
        return service.removeReport(idReport);
    }

    /**
     * Synchronous recalculation for one plant, up to the request's to date, for the requested
     * subsystem ids. It returns TRUE only after every step below has run. It returns FALSE when
     * the plant is missing or a SutilException or ParseException is caught. Any other exception
     * propagates to the caller.
     */
    public Boolean triggerCKPIAndSystemicImpact(final ServicesKPIRequest request) {
        Boolean res = Boolean.FALSE;
        try {
            LOG.info("Iniciando triggerCKPIAndSystemicImpact");

            // CKPI
            // Set default timezone
            TimeZone.setDefault(TimeZoneFactory.getTimeZone());

            // The TimeZone.setDefault call above changes the default time zone of the whole JVM,
            // including other threads, before any date from the request is used.
            ReportDataBuilder reportDataBuilder
                    = new ReportDataBuilder();
            // One configuration object is shared by the CKPI and failure mode builders below.
            Configuration configuration = conFigurationServerBean.getConfiguration();
            // Looked up by the request's plant id; the chain, the cache and every builder below
            // depend on this plant.
            Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(request.getIdPlant());

            // A missing plant is logged and answered with FALSE before any file is opened or any
            // calculation runs.
            if (planta == null) {
                LOG.error(
                        "La planta con ID:" + request.getIdPlant()
                        + " no se encuentra en la BD");
                return res;
            }

            // The chain is loaded from the repository for this plant and shared by every builder
            // call that follows.
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            // One cache is built for the plant's chain and reused by every CKPI, systemic impact,
            // raw detention and failure mode build below.
            CalculatorCache calculatorCache = new CalculatorCache(planta.getIdChain(), fcRmesEngineJpaControllerLocal);
            // Every period below is built up to this same to value and for the same subsystem ids.
            String to = request.getTo();
            List<Integer> idsSubsystems = request.getIdsSubsystems();

            //CKPI
            ReportDataCkpi dataWeek
                    = reportDataBuilder.buildReportDataCkpiWeek(
                            to,
                            idsSubsystems, planta,
                            calculatorCache,
                            fcRmesEngineJpaControllerLocal,
                            chain,
                            configuration,
                            1);

            // Each CKPI period is built and persisted before the next is built, in the order week,
            // month, year; a failure in month leaves week already stored.
            serviceCKPI.calculateAndPersistCKPCloseDate(dataWeek);

            ReportDataCkpi dataMonth
                    = reportDataBuilder.buildReportDataCkpiMonth(
                            to,
                            idsSubsystems, planta,
                            calculatorCache,
                            fcRmesEngineJpaControllerLocal,
                            chain,
                            configuration,
                            1);

            // The month result is persisted before the yearly input is built.
            serviceCKPI.calculateAndPersistCKPCloseDate(dataMonth);

            ReportDataCkpi dataYear
                    = reportDataBuilder.buildReportDataCkpiYear(
                            to,
                            idsSubsystems, planta,
                            calculatorCache,
                            fcRmesEngineJpaControllerLocal,
                            chain,
                            configuration,
                            1);

            // Completes the CKPI part; systemic impact starts only after all three CKPI periods
            // are stored.
            serviceCKPI.calculateAndPersistCKPCloseDate(dataYear);

            //SystemicImpact
            ReportDataSi reportDataSiWeek
                    = reportDataBuilder.buildReportDataSiWeek(to,
                            idsSubsystems, planta,
                            fcRmesEngineJpaControllerLocal,
                            calculatorCache, chain, false);

            // Systemic impact covers only week and year; there is no monthly systemic impact build
            // in this sequence.
            serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiWeek);

            ReportDataSi reportDataSiYear
                    = reportDataBuilder.buildReportDataSiYear(to,
                            idsSubsystems, planta,
                            fcRmesEngineJpaControllerLocal, calculatorCache, chain, false);

            // Stored before raw detentions begin, so a raw detention failure leaves both systemic
            // impact periods saved.
            serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiYear);

            //RAW DETENTIONS
            ReportDataRawDetention dataRawDetentionWeek
                    = reportDataBuilder.buildReportDataRawDetentionWeek(to,
                            idsSubsystems, planta,
                            fcRmesEngineJpaControllerLocal,
                            calculatorCache,
                            chain,
                            false);

            // Raw detentions cover week, month and year, each computed and saved before the next
            // is built.
            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionWeek);

            ReportDataRawDetention dataRawDetentionMonth
                    = reportDataBuilder.buildReportDataRawDetentionMonth(to,
                            idsSubsystems,
                            planta, fcRmesEngineJpaControllerLocal, calculatorCache,
                            chain,
                            false);

            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionMonth);

            ReportDataRawDetention dataRawDetentionYear
                    = reportDataBuilder.buildReportDataRawDetentionYear(to, idsSubsystems, planta,
                            fcRmesEngineJpaControllerLocal, calculatorCache,
                            chain, false);

            // Completes raw detentions; failure mode is the last step.
            serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionYear);

            //FAILURE MODE
            ReportDataFailureMode data
                    = reportDataBuilder.buildReportDataFMWeek(null,
                            to, idsSubsystems, planta,
                            calculatorCache, fcRmesEngineJpaControllerLocal, chain, configuration, true);

            // Failure mode is built only for the week, with null as its first argument and true as
            // its last.
            serviceFailureMode.calculateAndPersistFailureMode(data);
            // Reached only if no step above threw, so TRUE means every period was computed and
            // persisted.
            res = Boolean.TRUE;
        } catch (SutilException | ParseException ex) {
            LOG.error(ex);
        }

        // FALSE unless the whole sequence completed.
        return res;
    }
}
