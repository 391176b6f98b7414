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

import cl.cgs.engine.ejb.legacy.beans.AutomatedReportsBeanOld;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.manager.ManagerMasterReport;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.ServiceThreadBuilder;
import cl.cgs.engine.ejb.local.services.ServiceThreadMultipleTaskBuilder;
import cl.cgs.engine.ejb.local.services.validation.ServiceValidation;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;

import java.util.Calendar;
import java.util.List;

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
  AutomatedReportsBeanOld legacy;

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
   * The legacy bean holds the one implementation of this call.
   */
  @Override
  public Boolean triggerCKPIAndSystemicImpact(final ServicesKPIRequest request) {
    return legacy.triggerCKPIAndSystemicImpact(request);
  }

  private void calculateKPIs(Chain chain, AutomatedReportsBeanServiceData data) {
    // Must run before the threads are built, because every builder call below is handed this same
    // data object.
    service.calculateKPISInit(chain, data);
    exceptionDeep = conFigurationServerBean.exceptionDeep();

    try {
      long start = System.currentTimeMillis();

      // All seven threads get the identical data instance and exceptionDeep, and they start in
      // order T1 to T7; start() returns at once, so the threads run alongside each other and are
      // all joined before the steps that follow.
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
      t1.join();
      t2.join();
      t3.join();
      t4.join();
      t5.join();
      t6.join();
      t7.join();
      long totaltime = System.currentTimeMillis() - start;
      LOG.debug("Minutos" + (totaltime / 60000));
      LOG.debug("segundos" + (totaltime / 1000));

      // Order is master report first, then validation persist, then validate, each working on the
      // same data object.
      masterReportManager.persistMasterReport(data);
      serviceValidation.persist(data);
      serviceValidation.validate(data);
      LOG.info("Despues de persistor master report");
    } catch (ControlProcesoNocturnoDaoException ex) {
      LOG.error(ex);
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
      LOG.error(ex);
    }
  }
}
