/*
 * Computes KPI reports for a plant. Each public entry method asks AutomatedReportsBeanService to
 * build an AutomatedReportsBeanServiceData for one mode: a historical range, a historical range
 * with clusters, automatic, or forced at a Calendar date. It then hands that data to
 * calculateKPIs. calculateKPIs initialises the computation on the chain, reads the exception depth
 * from server configuration, and starts seven worker threads from ServiceThreadMultipleTaskBuilder
 * on the same data object. It then persists the master report, persists the validation and
 * validates it. The one data instance is the state shared by every step and every thread.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.manager.ManagerMasterReport;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataBuilder;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataCkpi;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataFailureMode;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataRawDetention;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataSi;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.ServiceCKPI;
import cl.cgs.engine.ejb.local.services.ServiceRawDetentions;
import cl.cgs.engine.ejb.local.services.ServiceSi;
import cl.cgs.engine.ejb.local.services.ServiceThreadBuilder;
import cl.cgs.engine.ejb.local.services.ServiceThreadMultipleTaskBuilder;
import cl.cgs.engine.ejb.local.services.failuremode.ServiceFailureMode;
import cl.cgs.engine.ejb.local.services.validation.ServiceValidation;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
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
public class AutomatedReportsBean implements IAutomatedReportsLocal {

  private final LoggerWrapper LOG = new LoggerWrapper(AutomatedReportsBean.class);
  private final ILogger LOGTrack = new LoggerWrapper(AutomatedReportsBean.class);

  /**
   * Overwritten from ConfigurationServerBean at the start of every calculateKPIs call, so it holds
   * the value read by the most recent call on this bean instance.
   */
  private int exceptionDeep;

  @EJB
  AutomatedReportsBeanService service;
  @EJB
  ConfigurationServerBean conFigurationServerBean;
  @EJB
  ServiceThreadBuilder stb;
  @EJB
  ServiceThreadMultipleTaskBuilder stmtb;
  @EJB
  ManagerMasterReport masterReportManager;
  @EJB
  ServiceValidation serviceValidation;
  @EJB
  IRepositorioLocal irepositorio;
  @EJB
  FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
  @EJB
  ServiceCKPI serviceCKPI;
  @EJB
  ServiceSi serviceSi;
  @EJB
  ServiceRawDetentions serviceRawDetentions;
  @EJB
  ServiceFailureMode serviceFailureMode;

  @Override
  public void historicalReports(
      Chain chain,
      int idPlanta,
      String from,
      String to,
      int level) throws EngineRuntimeException {

    // The from and to strings go to the service unchanged, so any parsing or format checks happen
    // there.
    AutomatedReportsBeanServiceData data = service.historicalReportsInit(idPlanta, from, to, level);
    calculateKPIs(chain, data);
  }

  @Override
  public void historicalReportsPlusCluster(Chain chain, int idPlanta, String from, String to,
      int level, List<String> clusterLists, KpiClusterMetricType clusterMetricType,
      KpiClusterUnitType clusterUnitType)
      throws EngineRuntimeException {

    // Same flow as historicalReports, but the cluster lists, metric type and unit type are part of
    // the data that the threads later receive.
    AutomatedReportsBeanServiceData data = service.historicalReportsInitCluster(idPlanta, from, to,
        level, clusterLists, clusterMetricType, clusterUnitType);
    calculateKPIs(chain, data);

  }

  @Override
  public void automaticReports(
      Chain chain,
      int idPlanta,
      int level,
      boolean isAutomatic) throws EngineRuntimeException {

    // The isAutomatic flag only affects how the service builds the data; the KPI calculation below
    // is the same for every mode.
    AutomatedReportsBeanServiceData data = service.automaticReportsInit(idPlanta, level, isAutomatic);
    calculateKPIs(chain, data);
  }

  @Override
  public void automaticReportsForce(
      Chain chain,
      int idPlanta,
      int level,
      Calendar calendar) throws EngineRuntimeException {

    // The Calendar picks the date to report instead of the one the automatic mode would choose.
    AutomatedReportsBeanServiceData data = service.automaticReportsInitForce(idPlanta, level,
        calendar);
    calculateKPIs(chain, data);
  }

  /**
   * Opens the plant's file and runs automaticReportsForce on its chain. A file that cannot be
   * opened is logged and nothing is calculated.
   */
  @Override
  public void automaticReportsForce(int idPlanta, int level, Calendar calendar) throws EngineRuntimeException {
    try {
      automaticReportsForce(irepositorio.openRmesFileAndLoadTuplas(idPlanta), idPlanta, level, calendar);
    } catch (SutilException ex) {
      LOG.error(ex);
    }
  }

  @Override
  public List<EngineReports> getReports(int idChain) {
    return service.getReports(idChain);
  }

  @Override
  public boolean removeReport(int idReport) {
    return service.removeReport(idReport);
  }

  /**
   * Recalculates CKPI, systemic impact, raw detentions and failure mode for one plant, up to the
   * request's end date, on the calling thread. Returns TRUE only if every step completes. It
   * returns FALSE when the plant is missing or a SutilException or ParseException is thrown; any
   * other exception propagates to the caller.
   */
  @Override
  public Boolean triggerCKPIAndSystemicImpact(final ServicesKPIRequest request) {
    Boolean res = Boolean.FALSE;
    try {
      LOG.info("Iniciando triggerCKPIAndSystemicImpact");

      // CKPI
      // Set default timezone
      TimeZone.setDefault(TimeZoneFactory.getTimeZone());

      ReportDataBuilder reportDataBuilder
          = new ReportDataBuilder();
      Configuration configuration = conFigurationServerBean.getConfiguration();
      // An unknown plant id ends the call with FALSE before any file is opened or any cache
      // is built.
      Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(request.getIdPlant());

      if (planta == null) {
        LOG.error(
            "La planta con ID:" + request.getIdPlant()
            + " no se encuentra en la BD");
        return res;
      }

      Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
      // A single cache instance serves every builder in this call, so all three periods and
      // every report type read through the same cache.
      CalculatorCache calculatorCache = new CalculatorCache(planta.getIdChain(), fcRmesEngineJpaControllerLocal);
      // Every builder below receives the same end date and the same subsystem ids, so all
      // report types close on one date.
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

      // Week, month and year CKPI are each built and persisted before the next period
      // starts. If one period fails, the periods after it are not computed.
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

      serviceCKPI.calculateAndPersistCKPCloseDate(dataYear);

      //SystemicImpact
      ReportDataSi reportDataSiWeek
          = reportDataBuilder.buildReportDataSiWeek(to,
              idsSubsystems, planta,
              fcRmesEngineJpaControllerLocal,
              calculatorCache, chain, false);

      serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiWeek);

      ReportDataSi reportDataSiYear
          = reportDataBuilder.buildReportDataSiYear(to,
              idsSubsystems, planta,
              fcRmesEngineJpaControllerLocal, calculatorCache, chain, false);

      serviceSi.calculateSistemicImpactreportCloseDate(reportDataSiYear);

      //RAW DETENTIONS
      ReportDataRawDetention dataRawDetentionWeek
          = reportDataBuilder.buildReportDataRawDetentionWeek(to,
              idsSubsystems, planta,
              fcRmesEngineJpaControllerLocal,
              calculatorCache,
              chain,
              false);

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

      serviceRawDetentions.calculateAndSaveDetentions(dataRawDetentionYear);

      //FAILURE MODE
      ReportDataFailureMode data
          = reportDataBuilder.buildReportDataFMWeek(null,
              to, idsSubsystems, planta,
              calculatorCache, fcRmesEngineJpaControllerLocal, chain, configuration, true);

      serviceFailureMode.calculateAndPersistFailureMode(data);
      // Reached only when every build and persist above has finished without an exception.
      res = Boolean.TRUE;
    } catch (SutilException | ParseException ex) {
      LOG.error(ex);
    }

    return res;
  }

  private void calculateKPIs(Chain chain, AutomatedReportsBeanServiceData data) {
    // Must run before the threads are built, because every builder call below is handed this same
    // data object.
    service.calculateKPISInit(chain, data);
    exceptionDeep = conFigurationServerBean.exceptionDeep();

    try {
      long start = System.currentTimeMillis();

      // All seven threads get the identical data instance and exceptionDeep, and they start in
      // order T1 to T7; start() returns at once, so the threads run alongside each other and
      // alongside the steps that follow.
      Thread t1 = stmtb.getT1(data, exceptionDeep);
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
      Thread t7 = stmtb.getT7(data, exceptionDeep);
      t7.start();
      long totaltime = System.currentTimeMillis() - start;
      LOG.debug("Minutos" + (totaltime / 60000));
      LOG.debug("segundos" + (totaltime / 1000));

      // Order is master report first, then validation persist, then validate, each working on the
      // same data object.
      masterReportManager.persistMasterReport(data);
      serviceValidation.persist(data);
      serviceValidation.validate(data);
      LOG.info("Despues de persistor master report");
    } catch (ControlProcesoNocturnoDaoException | InterruptedException ex) {
      LOG.error(ex);
    }
  }
}
