/*
 * Prepares and runs a plant's automated and historical KPI reports and stores their results. The
 * init methods load the plant and let AutomatedReportsBeanServiceDataBuilder create an
 * AutomatedReportsBeanServiceData, which is the only state the calls share. calculateKPISInit must
 * run next: it fills that object with process configuration, a calculator cache, the persisted
 * report rows and interval parameters, and the subsystem nicknames to store. Each calculateKPI*
 * method then reads its pieces from the object and hands them to a calculator bean that computes
 * and saves. All of them log a Throwable; only calculateKPIHistoricDay and
 * calculateKPIHistoricMonth then rethrow it. The class can also list a chain's reports and delete
 * a report with its indicators.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.CkpiCustomBean;
import cl.cgs.engine.ConfiabilidadReportCalculator;
import cl.cgs.engine.CriticalAnalysisReportCalculator;
import cl.cgs.engine.DistributionReportCalculator;
import cl.cgs.engine.GenericBean;
import cl.cgs.engine.ParetoReportCalculator;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.beans.config.execeptions.ServerConfigException;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.beans.config.proc.ServerConfProc;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportMain;
import cl.cgs.engine.jpa.ReportOperational;
import cl.cgs.engine.jpa.ReportOperationalCluster;
import cl.cgs.engine.jpa.ReportPerformance;
import cl.cgs.engine.jpa.ReportPerformanceCluster;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.utils.CGSUtilMesTupleTypeJson;
import cl.cgs.rmesdata.service.RMDMTDServerProductionService;

import java.math.BigInteger;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.json.JsonObject;

/**
 * Session Bean implementation class.
 */
@Stateless
public class AutomatedReportsBeanService {

    /**
     * One logger per bean instance. Every method logs through it, and most methods also report
     * elapsed milliseconds through it.
     */
    private final LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBeanService.class);

    @EJB
    private GenericBean genericBean;

    @EJB
    private CriticalAnalysisReportCalculator criticalAnalysis;

    @EJB
    private ParetoReportCalculator paretoBean;

    @EJB
    private ConfiabilidadReportCalculator confiabilidadBean;

    @EJB
    private DistributionReportCalculator distributionBean;

    @EJB
    private CkpiCustomBean ckpiCustomBean;

    /**
     * Every entity lookup, persist and delete made directly by this class goes through this
     * controller. The calculator beans do their own saving.
     */
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    private IUtilitiesLocal utilitiesBean;

    @EJB
    private SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    /**
     * Creates the AutomatedReportsBeanServiceData in the init methods. calculateKPISInit later
     * calls it again, through updateForCalculateKPI, to add the cache, chain and metric rows.
     */
    @EJB
    private AutomatedReportsBeanServiceDataBuilder automatedReportsBeanServiceDataBuilder;

    /**
     * Supplies the per-plant list of subsystem nicknames to persist and the performance
     * (rendimiento) configuration JSON. Both are looked up by plant nickname.
     */
    @EJB
    private ServerConfigTree sct;

    @EJB
    private ConfigurationServerBean configurationServerBean;

    /**
     * Returns the per-plant process configuration as JSON. calculateKPISInit turns that JSON into
     * a ConfProc.
     */
    @EJB
    private ServerConfProc serverConfProc;

    /**
     * Thin lookup by plant id. historicalReportsInit uses it, while the other init methods call
     * the controller directly.
     */
    public Plantas getPlanta(int idPlanta) {
        return fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
    }

    //<editor-fold defaultstate="collapsed" desc="Methods to init data with cluster configuration and data dependencies">    
    public AutomatedReportsBeanServiceData automaticReportsInit(int idPlanta, int level,
            boolean isAutomatic) {
        // The plant must exist, because its nickname is read at once. If the plant is flagged as
        // needing cluster, the automatic subsystem list names and the plant's cluster config go to
        // the cluster-aware builder method. Otherwise the plain init is used with the same level
        // and automatic flag.
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        LOG.info("Inicialización para planta: " + planta.getNickname());

        AutomatedReportsBeanServiceData data = null;

        if (planta.getNeedCluster()) {

            // Even a null or empty result still takes the cluster branch. The lists are only
            // logged, and the same value is passed unchanged to the builder.
            List<String> automaticClusterLists = fcRmesEngineJpaControllerLocal
                    .findAutimaticListOfSubsystemsNames(planta);

            // With no automatic lists, a banner at info level names the plant table field and the
            // list table that enable clustering. The run is not stopped.
            if (automaticClusterLists == null
                    || automaticClusterLists.isEmpty()) {

                LOG.info("************************************************************");
                LOG.info("No Existen listas automáticas para cluster");
                LOG.info("Para activar el clustes configurar tabla plantas, campo need_cluster  = 1");
                LOG.info("Habilitar listas para cluster en tabla list_of_subsystems");
                LOG.info("idPlanta: " + idPlanta + " nick planta: " + planta.getNickname());
                LOG.info("************************************************************");

            } else {
                LOG.info("***********************************************************");
                for (String name : automaticClusterLists) {
                    LOG.info("Lista automática configurada para cluster: " + name);
                }
                LOG.info("***********************************************************");
            }

            // The cluster config is fetched whether or not any automatic list exists, and is
            // handed to the builder as it is.
            ClusterReportConfig clusterReportConfig = fcRmesEngineJpaControllerLocal
                    .findClusterReportConfigByPlant(planta);

            data = automatedReportsBeanServiceDataBuilder
                    .createDataForAutomaticReportsInitPlusCluster(planta, level, clusterReportConfig, automaticClusterLists, isAutomatic);
        } else {
            data = automatedReportsBeanServiceDataBuilder.createDataForAutomaticReportsInit(planta, level, isAutomatic);
        }

        return data;
    }

    /**
     * Same branching as automaticReportsInit, but the given calendar is passed to the builder
     * instead of an automatic flag. The cluster branch uses the "Force" builder method.
     */
    public AutomatedReportsBeanServiceData automaticReportsInitForce(int idPlanta, int level, Calendar calendar) {
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        LOG.info("Inicialización para planta: " + planta.getNickname());

        AutomatedReportsBeanServiceData data = null;

        if (planta.getNeedCluster()) {

            List<String> clusterLists = fcRmesEngineJpaControllerLocal
                    .findAutimaticListOfSubsystemsNames(planta);

            // The config lookup comes before the list check here. The order does not change the
            // result, since both values reach the builder untouched.
            ClusterReportConfig clusterReportConfig = fcRmesEngineJpaControllerLocal
                    .findClusterReportConfigByPlant(planta);

            if (clusterLists == null || clusterLists.isEmpty()) {

                LOG.info("************************************************************");
                LOG.info("No Existen listas automáticas para cluster");
                LOG.info("Para activar el clustes configurar tabla plantas, campo need_cluster  = 1");
                LOG.info("Habilitar listas para cluster en tabla list_of_subsystems");
                LOG.info("idPlanta: " + idPlanta + " nick planta: " + planta.getNickname());
                LOG.info("************************************************************");
            } else {
                LOG.info("***********************************************************");
                for (String name : clusterLists) {
                    LOG.info("Lista automática configurada para cluster: " + name);
                }
                LOG.info("***********************************************************");
            }

            data = automatedReportsBeanServiceDataBuilder.createDataForAutomaticReportsInitPlusClusterForce(
                    planta, level, clusterReportConfig, clusterLists, calendar);
        } else {
            // This banner is logged for every plant that does not need cluster, not only for
            // plants whose lists are empty.
            LOG.info("************************************************************");
            LOG.info("No Existen listas automáticas para cluster");
            LOG.info("Para activar el clustes configurar tabla plantas, campo need_cluster  = 1");
            LOG.info("Habilitar listas para cluster en tabla list_of_subsystems");
            LOG.info("idPlanta: " + idPlanta + " nick planta: " + planta.getNickname());
            LOG.info("************************************************************");

            // The literal false goes where automaticReportsInit passes its isAutomatic argument,
            // together with the forced calendar, to a four-argument overload.
            data = automatedReportsBeanServiceDataBuilder.createDataForAutomaticReportsInit(
                    planta, level, false, calendar);
        }

        return data;
    }
    //</editor-fold>

    public AutomatedReportsBeanServiceData historicalReportsInit(int idPlanta,
            String from, String to, int level)
            throws EngineRuntimeException {
        // Builds data for a historical run. The from and to strings and the level are handed
        // unchanged to the builder. Any EngineRuntimeException from it propagates to the caller.
        LOG.info("*********************************************************************************************");
        LOG.info("Inicio de historicalReports");
        LOG.info("*********************************************************************************************");
        Plantas planta = getPlanta(idPlanta);
        return automatedReportsBeanServiceDataBuilder.createDataForHistoricalReportsInit(planta, from, to, level);
    }

    /**
     * First builds the ordinary historical data, then overrides its cluster settings from the
     * arguments. The builder's own value of needCluster is replaced in both branches.
     */
    public AutomatedReportsBeanServiceData historicalReportsInitCluster(int idPlanta,
            String from, String to, int level, List<String> clusterLists,
            KpiClusterMetricType clusterMetricType, KpiClusterUnitType clusterUnitType)
            throws EngineRuntimeException {
        AutomatedReportsBeanServiceData data = historicalReportsInit(idPlanta, from, to, level);
        // Any one missing input disables clustering. For example, a non-empty list with a null
        // unit type gives needCluster false, and none of the three values is stored on data.
        if (clusterLists == null || clusterLists.isEmpty() || clusterMetricType == null || clusterUnitType == null) {
            data.setNeedCluster(false);

            LOG.warn("********************************************************");
            LOG.warn("Valor de clusterLists: " + clusterLists);
            LOG.warn("Valor de clusterMetricType: " + clusterMetricType);
            LOG.warn("Valor de clusterUnitType: " + clusterUnitType);
            LOG.warn("Se desactiva el cáclulo automático de cluster");
            LOG.warn("********************************************************");

        } else {
            // Cluster fields are stored only when all three inputs are present, and they are
            // stored before the flag is set.
            data.setAutomaticClusterLists(clusterLists);
            data.setClusterMetricType(clusterMetricType);
            data.setClusterUnitType(clusterUnitType);
            data.setNeedCluster(true);
        }
        return data;
    }

    

    /**
     * Prepares the shared state in data that every calculateKPI* method reads: the process
     * configuration, calculator cache, report row, interval parameters, subsystems to persist and
     * the report headers. It must run before any of them. Its rows are committed on return (own
     * transaction), because the report threads store rows that refer to them in theirs.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void calculateKPISInit(Chain chain, AutomatedReportsBeanServiceData data) {
        // The configuration lookup has three outcomes. A JSON object builds a ConfProc from it. A
        // null result builds a default ConfProc from the nickname and logs a warning. A
        // ServerConfigException builds the same default and logs the error. In every case data
        // receives a constructed ConfProc.
        ConfProc confProc = null;
        Plantas planta = data.getPlanta();
        try {
            JsonObject conf = serverConfProc.getConf(planta.getNickname());
            if (conf != null) {
                confProc = new ConfProc(conf);
            } else {
                confProc = new ConfProc(planta.getNickname());
                String msg = "No existe configuracion de procesos denegados para la planta: " + planta.getNickname();
                LOG.warn(msg);
            }
        } catch (ServerConfigException ex) {
            confProc = new ConfProc(planta.getNickname());
            LOG.error(ex);
        }
        data.setConfProc(confProc);
        LOG.info("Inicializando parámetros para el cálculo de KPIS");

        // Start of the elapsed-time measurement logged at the end of this method.
        long start = System.currentTimeMillis();

        Chains chains = planta.getIdChain();

        // A new cache is built on every call from the chain entity and the controller. All
        // calculateKPI* methods share it through data.
        CalculatorCache calculatorCache = new CalculatorCache(chains, fcRmesEngineJpaControllerLocal);

        // The Reports row is persisted here, inside createReport. Its type is found by the name
        // held in data.getReportType(), and its window comes from data.getIntv().
        Reports reports = createReport(planta, data.getReportType(), chains, data.getIntv(), data.isIsAutomatic());

        // The four metric rows are found by fixed codes and handed to the builder with the cache
        // and report. The IndicatorsParameters read back from data further down are the ones
        // persisted.
        Metricas metYtd = fcRmesEngineJpaControllerLocal.metricasFindByCode("ytd");
        Metricas metMtd = fcRmesEngineJpaControllerLocal.metricasFindByCode("mtd");
        Metricas metMy = fcRmesEngineJpaControllerLocal.metricasFindByCode("my");
        Metricas metFmtd = fcRmesEngineJpaControllerLocal.metricasFindByCode("fmtd");

        automatedReportsBeanServiceDataBuilder.updateForCalculateKPI(chain, data,
                calculatorCache, planta, chains, reports, metYtd, metMtd,
                metMy, metFmtd);

        // Lista de subsistemas para persistir
        List<String> listNicksToPersist = sct.getListNicksToPersist(planta.getNickname());

        // The list must not be null, because the filter below calls contains on it. The CKPI and
        // historic calculators receive the same list through data.getElementsToPersist().
        data.setElementsToPersist(listNicksToPersist);

        // Reads the chain from data after updateForCalculateKPI, so the chain must be available on
        // data by this point.
        Subsystem rootSubsystem = data.getChain().getRootSubsystem();

        List<Subsystem> childrenAll = rootSubsystem.getChildrenAll();
        // The root is appended so that it passes through the same nickname filter as its
        // descendants.
        childrenAll.add(rootSubsystem);

        List<Subsystem> ssFiltred = new ArrayList<>();

        // The filter keeps the order of childrenAll, with the root last. For example, children A,
        // B, C plus root R against the list [B, R] gives ssFiltred [B, R].
        for (Subsystem subsystem : childrenAll) {
            if (listNicksToPersist.contains(subsystem.getNickname())) {
                ssFiltred.add(subsystem);
            }
        }

        data.setSsFiltred(ssFiltred);

        // Guardo los datos de los intervalos utlizados para el reporte 
        IndicatorsParameters ytd = data.getYtd();
        // The four interval-parameter rows are persisted in this transaction. The
        // calculateKPICKPI* methods later pass these same objects to calculateAndSaveKpi.
        fcRmesEngineJpaControllerLocal.persist(ytd);

        IndicatorsParameters mtd = data.getMtd();
        fcRmesEngineJpaControllerLocal.persist(mtd);

        IndicatorsParameters my = data.getMy();
        fcRmesEngineJpaControllerLocal.persist(my);

        IndicatorsParameters fmtd = data.getFmtd();
        fcRmesEngineJpaControllerLocal.persist(fmtd);

        try {
            // If the performance configuration cannot be read, the error is logged and
            // initialisation carries on. Data then keeps whatever rendimientoConf it already held.
            JsonObject rendimientoConf = sct.getRendimientoConf(planta.getNickname());
            data.setRendimientoConf(rendimientoConf);
        } catch (ServerConfigException ex) {
            LOG.error("El reporte asociado al rendimiento no podrá ser calculado");
            LOG.error(ex);
        }

        // Construcción de reportes
        // Report Main
        buildReprotMain(data);
        // buildReprotMain must run before these four builders. Each of them reads
        // data.getReportMain() as its parent reference, so changing the order would link them to
        // no ReportMain.
        buildReportPerformance(data);
        buildReportOperational(data);
        buildReportPerformanceCluster(data);
        buildReportOperationalCluster(data);

        long end = System.currentTimeMillis();
        long timeTotal = end - start;
        // The elapsed milliseconds are logged under the label calculateKPISPhaseOne.
        LOG.info("AutomatedReportsBeanService -> calculateKPISPhaseOne: " + timeTotal);
    }

    /**
     * Creates and persists the top-level ReportMain row. It takes the interval bounds, the
     * automatic flag, the chain, the plant's report hour, the server time zone id and the
     * consolidated flag of data.getReports(). The row is then stored on data for the sub-report
     * builders. data.getReports() must already be set.
     */
    private void buildReprotMain(AutomatedReportsBeanServiceData data) {
        ReportMain reportMain = new ReportMain();

        Date desde = data.getIntv().getFromAsDate();

        Date hasta = data.getIntv().getToAsDate();

        reportMain.setAutomatico(
                data.isIsAutomatic());
        reportMain.setChainsIdChain(data.getPlanta().getIdChain());
        reportMain.setDesde(desde);

        // The generated date is the server clock at build time, not the end of the interval.
        reportMain.setGeneratedDate(
                new Date());
        reportMain.setHasta(hasta);

        reportMain.setHistoricoConsolidado(
                data.getReports()
                        .isHistoricoConsolidado());
        reportMain.setHoraReporte(
                data.getPlanta().getHoraReporte());
        reportMain.setTimezone(configurationServerBean.getTimeZoneId());

        fcRmesEngineJpaControllerLocal.persist(reportMain);
        data.setReportMain(reportMain);
    }

    ///////////////////// CALCULO IMPACTO SISTÉMICO ///////////////////////////////////////
    public void calculateKPSistemicImpactreport(AutomatedReportsBeanServiceData data) {
        // The whole body is wrapped in a Throwable catch. Any failure is logged and the method
        // returns normally.
        try {

            LOG.info("Cálculo KPSistemicImpactreport INICIADO");

            long start = System.currentTimeMillis();

            SirMesTupleTypeConf sirMesTupleTypeConf = data.getSirMesTupleTypeConf();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            boolean isAutomatic = data.isIsAutomatic();
            Chain chain = data.getChain();
            IntervalCutterDefault icdMonth = data.getIcdMonth();
            IInterval mtdInt = data.getMtdInt();

            // With no tuple-type configuration the report is skipped with a warning. The timing
            // and "FINALIZADO" lines still run.
            if (sirMesTupleTypeConf == null) {
                LOG.warn("sirMesTupleTypeConf no existe para chains " + chains + " en la base de datos, no se calculará el reporte de impacto sistémico");
            } else {

                String smttData = sirMesTupleTypeConf.getSmttData();
                // The stored JSON string becomes a map from each tuple type to a selected flag.
                // persistData receives that map.
                Map<MesTupleType, Boolean> mttToSelected = CGSUtilMesTupleTypeJson.parese(smttData);

                try {
                    LOG.info("Generando reporte de impacto sistemico");
                    IMesNode rootSubsystem = chain.getRootSubsystem();
                    // The monthly intervals are copied, so the add below leaves the list returned
                    // by icdMonth.getIntervalList() untouched.
                    List<IInterval> sistemicImpactIntervalList = new ArrayList<>(icdMonth.getIntervalList());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(intv.getToAsDate());
                    // Here the month-to-date interval is added unless the end date is the 1st of
                    // the month, which is a different test from the production report's last-day
                    // check.
                    if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
                        sistemicImpactIntervalList.add(mtdInt);
                    }

                    // persistData receives the whole data object as well as the pieces unpacked
                    // from it.
                    sistemicImpactreportLocalBean.persistData(calculatorCache, rootSubsystem, chains, intv, sistemicImpactIntervalList, mttToSelected, isAutomatic, data);

                    LOG.info("AutomatedReportsBeanService -> calculateKPSistemicImpactreport: Finalizando reporte de impacto sistemico");

                } catch (RmesPropagationException ex) {
                    LOG.error(ex);
                }
            }

            long end = System.currentTimeMillis();

            long timeTotal = end - start;

            LOG.info("AutomatedReportsBeanService -> calculateKPSistemicImpactreport: " + timeTotal);

            LOG.info("Cálculo KPSistemicImpactreport FINALIZADO");
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// CAnALISIS CRITICO ////////////////////////////////////////////////////
    public void calculateKPICriticalAnalysys(AutomatedReportsBeanServiceData data) {
        // Runs the critical analysis calculator over the main interval. It passes a metric built
        // from the configuration, the shared cache, the chain entity and model, the propagator and
        // the Reports row.
        try {

            LOG.info("Cálculo KPICriticalAnalysys INICIADO");

            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();

            long criticalStart = System.currentTimeMillis();

            // A new metric object is built from data.getConfiguration() on each call.
            // calculateKPIPareto does the same, so the two do not share one.
            ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
            criticalAnalysis.calculateAndSave(metric, calculatorCache, chains, chain, intv, propagator, reports);

            long criticalEnd = System.currentTimeMillis();
            long criticalTime = criticalEnd - criticalStart;
            LOG.debug("criticalTime: " + criticalTime);

            LOG.info("Cálculo KPICriticalAnalysys FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// PARETO /////////////////////////////////////////////////////
    public void calculateKPIPareto(AutomatedReportsBeanServiceData data) {
        // Same pattern as the critical analysis, but the Pareto calculator receives no chain
        // entity.
        try {

            LOG.info("Cálculo KPIPareto INICIADO");

            CalculatorCache calculatorCache = data.getCalculatorCache();

            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            Reports reports = data.getReports();

            long paretoStart = System.currentTimeMillis();
            ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());
            paretoBean.calculateAndSave(metric, calculatorCache, chain, intv, propagator, reports);

            long partetoEnd = System.currentTimeMillis();
            long paretoTime = partetoEnd - paretoStart;
            LOG.debug("paretoTime: " + paretoTime);

            LOG.info("Cálculo KPIPareto FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////// CONFIABILIDAD /////////////////////////////////////////////
    public void calculateKPIConfiabilidad(AutomatedReportsBeanServiceData data) {
        // The reliability (confiabilidad) calculator uses calculateAndSaveNew. It gets no
        // propagator and no metric, only the cache, chain entity, chain model, interval and
        // report.
        try {

            LOG.info("Cálculo KPIConfiabilidad INICIADO");

            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();

            long confiabilidadStart = System.currentTimeMillis();

            confiabilidadBean.calculateAndSaveNew(calculatorCache, chains, chain, intv, reports);

            long confiabilidadEnd = System.currentTimeMillis();
            long confiabilidadTime = confiabilidadEnd - confiabilidadStart;
            LOG.debug("confiabilidadTime: " + confiabilidadTime);

            LOG.info("Cálculo KPIConfiabilidad FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// DISTRIBUTION ////////////////////////////////////////////
    public void calculateKPIDistribution(AutomatedReportsBeanServiceData data) {
        // The distribution calculator receives the same five inputs as the reliability one. Errors
        // are logged and swallowed.
        try {

            LOG.info("Cálculo KPIDistribution INICIADO");
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            long distributionStart = System.currentTimeMillis();
            distributionBean.calculateAndSave(calculatorCache, chains, chain, intv, reports);
            long distributionEnd = System.currentTimeMillis();
            long distributionTime = distributionEnd - distributionStart;
            LOG.debug("distributionTime: " + distributionTime);

            LOG.info("Cálculo KPIDistribution FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// CKPI FMTD ////////////////////////////////////////////////
    public void calculateKPICKPIFMTD(AutomatedReportsBeanServiceData data) {
        // The four CKPI methods (FMTD, MY, MTD, YTD) differ only in which interval and which
        // IndicatorsParameters they read from data. Each passes the nickname list set by
        // calculateKPISInit to calculateAndSaveKpi.
        try {

            LOG.info("Cálculo KPICKPIFMTD INICIADO");

            Plantas planta = data.getPlanta();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();
            IInterval fmtdInt = data.getFmtdInt();
            // This is the fmtd row persisted in calculateKPISInit, so the saved KPIs can refer to
            // an existing row.
            IndicatorsParameters fmtd = data.getFmtd();

            long start = System.currentTimeMillis();
            // A missing FMTD interval throws here on toString. The catch below logs it, and no KPI
            // is calculated.
            LOG.info("AutomatedReportsBeanService -> calculateKPICKPIFMTD:" + fmtdInt.toString());
            ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(),
                    propagator,
                    calculatorCache,
                    planta,
                    chain,
                    fmtdInt,
                    reports,
                    fmtd,
                    configuration);
            long end = System.currentTimeMillis();
            long totalTime = end - start;
            LOG.debug("AutomatedReportsBeanService -> calculateKPICKPIFMTD: CKPI FMTD: " + totalTime);

            LOG.info("Cálculo KPICKPIFMTD FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// CKPI MY ////////////////////////////////////////////////
    public void calculateKPICKPIMY(AutomatedReportsBeanServiceData data) {
        // Same as calculateKPICKPIFMTD, using the moving-year interval and the my parameters row.
        try {

            LOG.info("Cálculo KPICKPIMY INICIADO");

            Plantas planta = data.getPlanta();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();
            IInterval myInt = data.getMyInt();
            IndicatorsParameters my = data.getMy();

            long start = System.currentTimeMillis();
            LOG.info("AutomatedReportsBeanService -> calculateKPICKPIMY:" + myInt.toString());
            ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(),
                    propagator,
                    calculatorCache,
                    planta,
                    chain,
                    myInt,
                    reports,
                    my,
                    configuration);
            long end = System.currentTimeMillis();
            long totalTime = end - start;
            LOG.debug("AutomatedReportsBeanService -> calculateKPICKPIMY: CKPI MY: " + totalTime);

            LOG.info("Cálculo KPICKPIMY FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// CKPI MTD /////////////////////////////////////////
    public void calculateKPICKPIMTD(AutomatedReportsBeanServiceData data) {
        // Same as calculateKPICKPIFMTD, using the month-to-date interval and the mtd parameters
        // row.
        try {

            LOG.info("Cálculo KPICKPIMTD INICIADO");

            Plantas planta = data.getPlanta();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();
            IInterval mtdInt = data.getMtdInt();
            IndicatorsParameters mtd = data.getMtd();

            long start = System.currentTimeMillis();
            LOG.info("AutomatedReportsBeanService -> calculateKPICKPIMTD:" + mtdInt.toString());
            ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(),
                    propagator,
                    calculatorCache,
                    planta,
                    chain,
                    mtdInt,
                    reports,
                    mtd,
                    configuration);
            long end = System.currentTimeMillis();
            long totalTime = end - start;
            LOG.debug("AutomatedReportsBeanService -> calculateKPICKPIMTD: CKPI MTD: " + totalTime);

            LOG.info("Cálculo KPICKPIMTD FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// CKPI YTD ////////////////////////////////////////////////
    public void calculateKPICKPIYTD(AutomatedReportsBeanServiceData data) {
        // Same as calculateKPICKPIFMTD, using the year-to-date interval and the ytd parameters
        // row.
        try {

            LOG.info("Cálculo KPICKPIYTD INICIADO");

            Plantas planta = data.getPlanta();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            Reports reports = data.getReports();
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();
            IInterval ytdInt = data.getYtdInt();
            IndicatorsParameters ytd = data.getYtd();

            long start = System.currentTimeMillis();
            LOG.info("AutomatedReportsBeanService -> calculateKPICKPIYTD:" + ytdInt.toString());
            ckpiCustomBean.calculateAndSaveKpi(data.getElementsToPersist(),
                    propagator,
                    calculatorCache,
                    planta,
                    chain,
                    ytdInt,
                    reports,
                    ytd,
                    configuration);
            long end = System.currentTimeMillis();
            long totalTime = end - start;
            LOG.debug("AutomatedReportsBeanService -> calculateKPICKPIYTD: CKPI YTD: " + totalTime);

            LOG.info("Cálculo KPICKPIYTD FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /////////////////// KPI HISTORIC DAY //////////////////////////////////////////////
    public void calculateKPIHistoricDay(AutomatedReportsBeanServiceData data) {
        // Daily historic indicators. Unlike the weekly variant, a failure is logged and then
        // rethrown.
        try {

            LOG.info("Cálculo KPIHistoricDay INICIADO");

            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricDay");
            long start = System.currentTimeMillis();

            Configuration configuration = data.getConfiguration();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            // metricByPeriod becomes the amount on the parameters row that historicCalculate
            // creates.
            int metricByPeriod = data.getMetricByPeriod();
            Chains chains = data.getPlanta().getIdChain();
            IntervalCutterDefault icdDay = data.getIcdDay();
            Reports reports = data.getReports();

            // The "DAY" string is the metric code that historicCalculate looks up for its
            // parameters row.
            historicCalculate(
                    data.getElementsToPersist(),
                    calculatorCache,
                    metricByPeriod,
                    chains,
                    chain,
                    icdDay,
                    propagator,
                    reports,
                    configuration,
                    "DAY");

            long end = System.currentTimeMillis();
            long timeTotal = end - start;
            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricDay timeTotal: " + timeTotal);

            LOG.info("Cálculo KPIHistoricDay FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
            // Wrapping in RuntimeException makes the failure a system exception under EJB rules.
            // The container rolls back or marks for rollback the transaction of this call and
            // discards the bean instance, and the caller sees an EJBException.
            throw new RuntimeException(tr);
        }
    }

    //////////////////// KPI WEEK /////////////////////////////////////////////////////////
    public void calculateKPIHistoricWeek(AutomatedReportsBeanServiceData data) {
        // Weekly historic indicators, computed the same way as the daily ones with the week
        // interval cutter. Here a failure is only logged.
        try {

            LOG.info("Cálculo KPIHistoricWeek INICIADO");

            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricWeek");
            long start = System.currentTimeMillis();

            Configuration configuration = data.getConfiguration();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            int metricByPeriod = data.getMetricByPeriod();
            Chains chains = data.getPlanta().getIdChain();
            IntervalCutterDefault icdWeek = data.getIcdWeek();
            Reports reports = data.getReports();

            historicCalculate(
                    data.getElementsToPersist(),
                    calculatorCache,
                    metricByPeriod,
                    chains,
                    chain,
                    icdWeek,
                    propagator,
                    reports,
                    configuration,
                    "WEEK");

            long end = System.currentTimeMillis();
            long timeTotal = end - start;
            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricWeek timeTotal: " + timeTotal);

            LOG.info("Cálculo KPIHistoricWeek FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    //////////////// KPI HISTORIC MONTH ///////////////////////////////////////////////////////
    public void calculateKPIHistoricMonth(AutomatedReportsBeanServiceData data) {
        // Monthly historic indicators. This is the only historic variant that checks the nickname
        // list before calculating.
        try {

            LOG.info("Cálculo KPIHistoricMonth INICIADO");

            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricMonth");

            long start = System.currentTimeMillis();

            Configuration configuration = data.getConfiguration();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            int metricByPeriod = data.getMetricByPeriod();
            Chains chains = data.getPlanta().getIdChain();
            IntervalCutterDefault icdMonth = data.getIcdMonth();
            Reports reports = data.getReports();

            List<String> elementsToPersist = data.getElementsToPersist();

            // The RuntimeException thrown for a null list is raised inside the try. The catch
            // below therefore logs it again and wraps it a second time before rethrowing.
            if (elementsToPersist == null) {
                LOG.error("elementsToPersist es nulo");
                LOG.error("elementsToPersist es nulo");
                throw new RuntimeException("elementsToPersist es nulo");
            }

            historicCalculate(
                    elementsToPersist,
                    calculatorCache,
                    metricByPeriod,
                    chains,
                    chain,
                    icdMonth,
                    propagator,
                    reports,
                    configuration,
                    "MONTH");

            long end = System.currentTimeMillis();
            long timeTotal = end - start;
            LOG.info("AutomatedReportsBeanService -> calculateKPIHistoricMonth timeTotal: " + timeTotal);

            LOG.info("Cálculo KPIHistoricMonth FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
            LOG.error("Planta:" + data.getChain().getRootSubsystem().getNickname(), tr);
            throw new RuntimeException(tr);

        }
    }

    /////////////// MONTH PRODUCTION CALCULATOR /////////////////////////////////////////
    public void calculateKPIProduction(AutomatedReportsBeanServiceData data) {
        // Extracts production values for each month interval and persists them as one indicator
        // per subsystem. The month-to-date interval is appended as a last partial period when
        // needed.
        try {

            LOG.info("Cálculo KPIProduction INICIADO");

            IntervalCutterDefault icdMonth = data.getIcdMonth();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Reports reports = data.getReports();
            IInterval mtdInt = data.getMtdInt();

            List<IInterval> intervalsForProduction = new ArrayList<>();
            // The interval list is copied, so the append below leaves the cutter's own list
            // unchanged.
            intervalsForProduction.addAll(icdMonth.getIntervalList());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(intv.getToAsDate());
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The month length and the day are taken from the end of the report interval, in the
            // default time zone. For example, an end on day 30 of a 30-day month gives day == max,
            // and no MTD interval is added. An end on day 15 appends mtdInt.
            int actualMaximum1 = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            if (day != actualMaximum1) {

                intervalsForProduction.add(mtdInt);
            }

            // The production service is created with new on each call rather than injected.
            RMDMTDServerProductionService productionService = new RMDMTDServerProductionService();

            // The result maps subsystem nickname to one value per interval, in the order of
            // intervalsForProduction. The persist method relies on that order.
            Map<String, Double[]> production = productionService.extractProduction(intervalsForProduction, chain);

            if (production != null) {

                persistMonthlyProductionIndicators(production, chain, intervalsForProduction, calculatorCache, reports);
            } else {
                // With no production map the monthly indicators are skipped. Only warnings are
                // logged.
                LOG.warn("No existe producción extraida por el servicio productionService.extractProduction(intervalsForProduction, chain)");
                LOG.warn("No se ejecuta el reporte de producción persistMonthlyProductionIndicators");
            }

            LOG.info("Cálculo KPIProduction FINALIZADO");

        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    /**
     * Builds one Indicators row per nickname in the production map. All rows share one newly
     * persisted IndicatorsParameters row, and each value is a text series of interval segments
     * plus a total. Every row is saved in one batch.
     */
    private void persistMonthlyProductionIndicators(Map<String, Double[]> production, Chain chain, List<IInterval> intervals,
            CalculatorCache calculatorCache, Reports reports) {

        LOG.info("Cálculo persistMonthlyProductionIndicators INICIADO");

        LOG.info("Ejecutando persistMonthlyProductionIndicators para nickname: " + chain.getRootSubsystem().getNickname());
        // The indicator type is taken from the cache by a fixed index and set on every row built
        // below.
        IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(103);

        if (production != null) {
            List<Indicators> indicatorEntityList = new ArrayList<>();

            Set<String> nicknames = production.keySet();

            // The formatter is local to this call, so concurrent report threads never share it.
            SimpleDateFormat formatter
                    = new SimpleDateFormat("dd-MM-yyyy");

            // Only the first nickname's array is compared with the interval count. An empty map
            // throws NoSuchElementException here, which calculateKPIProduction catches and logs.
            String nextNick = nicknames.iterator().next();

            Double[] arrayProductionToValidate = production.get(nextNick);
            // On a size mismatch the method returns before anything is persisted, including the
            // parameters row.
            if (arrayProductionToValidate.length != intervals.size()) {
                LOG.error("*********************************************************************************************");
                LOG.error("No es posible realizar el calculo de producción, los tamaños de datos e intervalos no coinciden");
                LOG.error("*********************************************************************************************");
                return;
            }

            // The parameters row uses the month metric code with amount 1. It is persisted before
            // the loop so every indicator can reference it.
            IndicatorsParameters indp = new IndicatorsParameters();

            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(Metrica.month.getCode());

            indp.setAmount(1);
            indp.setIdMetrica(met);

            BigInteger daysBigInt = BigInteger.valueOf(28L);
            indp.setDays(daysBigInt);

            fcRmesEngineJpaControllerLocal.persist(indp);

            for (String nickname : nicknames) {

                // The subsystem entity comes from the cache by nickname. Whatever the cache
                // returns for an unknown nickname is stored as it is.
                Subsystems subsystemByNick = calculatorCache.getSubsystemByNick(nickname);

                Indicators ind = new Indicators();

                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subsystemByNick);
                ind.setIdReport(reports);
                ind.setIdIndicatorParameter(indp);

                // The value string is built as from|to|value; segments. For example, two intervals
                // A–B valued 10.0 and C–D valued 5.0 give "A|B|10.0;C|D|5.0;A|D|15.0", with dates
                // in dd-MM-yyyy form.
                Double[] dataOfProduction = production.get(nickname);
                int count = 0;

                StringBuilder stringBuilder = new StringBuilder();

                double acum = 0;

                // count walks the nickname's array in step with the intervals. Arrays of nicknames
                // after the first are indexed without a length check.
                for (IInterval interval : intervals) {

                    Date fromAsDate = interval.getFromAsDate();

                    Date toAsDate = interval.getToAsDate();

                    String fromDate = formatter.format(fromAsDate);
                    String toDate = formatter.format(toAsDate);

                    stringBuilder.append(fromDate).append("|").append(toDate).append("|").append(dataOfProduction[count]).append(";");

                    // The running total is a double, matching the precision of the Double
                    // values. A null entry in the array throws here when it is unboxed.
                    acum += dataOfProduction[count];

                    count++;

                }

                int size = stringBuilder.length() - 1;

                // The closing total segment runs from the first interval's start to the last
                // interval's end. It assumes the list is ordered by time, as built in
                // calculateKPIProduction.
                String fromDate = formatter.format(intervals.get(0).getFromAsDate());
                String toDate = formatter.format(intervals.get(intervals.size() - 1).getToAsDate());

                stringBuilder.append(fromDate).append("|").append(toDate).append("|").append(acum);

                String builderResult = stringBuilder.toString();
                ind.setIndicatorValue(builderResult);

                indicatorEntityList.add(ind);

            }

            try {
                // All rows are written in one batch call. An SQLException is only logged, and the
                // parameters row persisted above stays in place.
                fcRmesEngineJpaControllerLocal.persistIndicatorBatch3(indicatorEntityList);
            } catch (SQLException ex) {
                LOG.error(ex);
            }
        }
        LOG.info("Cálculo persistMonthlyProductionIndicators FINALIZADO");
    }

    /**
     * Builds and persists the Reports row that every calculator links its results to. The type is
     * found by name, and the window and automatic flag are set. The plant's fiscal-year check runs
     * on the unsaved entity just before it is persisted.
     */
    private Reports createReport(Plantas planta, String reportName, Chains chains, IInterval intv, boolean isAutomatic) {

        ReportsType reportsType = fcRmesEngineJpaControllerLocal.reportsTypeFindByName(reportName);

        Reports reports = new Reports();

        reports.setGeneratedDate(new Date());
        reports.setIdChain(chains);
        reports.setIdReportType(reportsType);
        reports.setDesde(intv.getFromAsDate());
        reports.setHasta(intv.getToAsDate());
        reports.setAutomatico(isAutomatic);

        utilitiesBean.checkFiscalYearForReports(reports, planta);

        fcRmesEngineJpaControllerLocal.persist(reports);
        return reports;
    }

    /////////////// HISTORICAL CALCULATE ///////////////////////////////////////////////
    private void historicCalculate(List<String> elementsToPersist, CalculatorCache calculatorCache,
            int metricByPeriod, Chains chains, Chain chain,
            IntervalCutterDefault icd, ISsPropagator propagator, Reports reports,
            Configuration configuration, String type) {

        // Creates a parameters row for the period type whose metric is found by the given code
        // ("DAY", "WEEK" or "MONTH"), with amount metricByPeriod and days 28. It persists that
        // row, then lets genericBean compute and save the historic indicators over the cutter's
        // intervals.
        LOG.info("Creando indicadores históricos con intervalo" + icd.getFullInterval().toString());

        IndicatorsParameters indp = new IndicatorsParameters();

        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(type);

        indp.setAmount(metricByPeriod);
        indp.setIdMetrica(met);

        BigInteger daysBigInt = BigInteger.valueOf(28L);
        indp.setDays(daysBigInt);

        fcRmesEngineJpaControllerLocal.persist(indp);

        genericBean.calculateAndSaveHistoric(elementsToPersist, calculatorCache, chains, chain, icd,
                propagator, reports, indp, configuration);
    }

    /**
     * Maps each Reports row of the chain to an EngineReports transfer object with window, id,
     * generation date and type name. Every row must have a report type, because its name is read.
     */
    public List<EngineReports> getReports(int idChain) {
        List<Reports> reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(idChain);
        LOG.info("Cantidad de reportes: " + reports.size());
        List<EngineReports> engineReports = new ArrayList<>();
        for (Reports report : reports) {
            EngineReports engineReport = new EngineReports();
            engineReport.setFrom(report.getDesde());
            engineReport.setTo(report.getHasta());
            engineReport.setIdReport(report.getIdReport());
            engineReport.setGeneratedDate(report.getGeneratedDate());
            engineReport.setReportType(report.getIdReportType().getName());
            engineReports.add(engineReport);
        }
        return engineReports;
    }

    /**
     * Deletes children before the parent. The parameter rows linked to the report are fetched
     * first, then the report's indicators are deleted in one call, then each parameter row, and
     * finally the report. It returns true whenever no exception is thrown.
     */
    public boolean removeReport(int idReport) {
        Reports report = fcRmesEngineJpaControllerLocal.findReportsById(idReport);
        List<IndicatorsParameters> indP = fcRmesEngineJpaControllerLocal.findIndicatorsParametersByReport(report);
        LOG.info("findIndicatorsParametersByReport: " + indP.size());
        int count = fcRmesEngineJpaControllerLocal.deleteIndicators(report);
        LOG.info("deleteIndicators: " + count);
        for (IndicatorsParameters ip : indP) {
            fcRmesEngineJpaControllerLocal.remove(ip);
        }
        fcRmesEngineJpaControllerLocal.remove(report);
        return true;
    }

    /**
     * Persists the performance sub-report for the same window, linked to the ReportMain already on
     * data, and stores it back on data.
     */
    private void buildReportPerformance(AutomatedReportsBeanServiceData data) {

        ReportPerformance reportPerformance = new ReportPerformance();
        reportPerformance.setChainsIdChain(data.getPlanta().getIdChain());;
        reportPerformance.setDesde(data.getIntv().getFromAsDate());
        reportPerformance.setGeneratedDate(new Date());
        reportPerformance.setHasta(data.getIntv().getToAsDate());
        reportPerformance.setReportMainId(data.getReportMain());
        fcRmesEngineJpaControllerLocal.persist(reportPerformance);

        data.setReportPerformance(reportPerformance);
    }

    /**
     * Same as buildReportPerformance, for the operational sub-report.
     */
    private void buildReportOperational(AutomatedReportsBeanServiceData data) {

        ReportOperational reportOperational = new ReportOperational();

        reportOperational.setChainsIdChain(data.getPlanta().getIdChain());
        reportOperational.setDesde(data.getIntv().getFromAsDate());
        reportOperational.setGeneratedDate(new Date());
        reportOperational.setHasta(data.getIntv().getToAsDate());
        reportOperational.setReportMainId(data.getReportMain());
        fcRmesEngineJpaControllerLocal.persist(reportOperational);
        data.setReportOperational(reportOperational);
    }

    /**
     * Same as buildReportPerformance, for the performance cluster sub-report. It is built for
     * every run, whether or not clustering is enabled.
     */
    private void buildReportPerformanceCluster(AutomatedReportsBeanServiceData data) {

        ReportPerformanceCluster reportPerformanceCluster = new ReportPerformanceCluster();
        reportPerformanceCluster.setChainsIdChain(data.getPlanta().getIdChain());
        ;
        reportPerformanceCluster.setDesde(data.getIntv().getFromAsDate());
        reportPerformanceCluster.setGeneratedDate(new Date());
        reportPerformanceCluster.setHasta(data.getIntv().getToAsDate());
        reportPerformanceCluster.setReportMainId(data.getReportMain());
        fcRmesEngineJpaControllerLocal.persist(reportPerformanceCluster);

        data.setReportPerformanceCluster(reportPerformanceCluster);
    }

    /**
     * Same as buildReportPerformance, for the operational cluster sub-report. It is also built
     * regardless of the cluster flag.
     */
    private void buildReportOperationalCluster(AutomatedReportsBeanServiceData data) {

        ReportOperationalCluster reportOperationalCluster = new ReportOperationalCluster();

        reportOperationalCluster.setChainsIdChain(data.getPlanta().getIdChain());
        reportOperationalCluster.setDesde(data.getIntv().getFromAsDate());
        reportOperationalCluster.setGeneratedDate(new Date());
        reportOperationalCluster.setHasta(data.getIntv().getToAsDate());
        reportOperationalCluster.setReportMainId(data.getReportMain());
        fcRmesEngineJpaControllerLocal.persist(reportOperationalCluster);

        data.setReportOperationalCluster(reportOperationalCluster);
    }

}
