/*
 * Creates a week-metric failure-mode report. create asks the shared failure-mode service for
 * monthly report data, picks the subsystems, builds and persists a ReportFm header for the run's
 * interval and records its id on the run data. It then reads the configured day of week, has the
 * shared service build week indicators against the header, and persists them in one batch.
 * Failures in the indicator step become ReportRunTimeException, and create logs every Throwable
 * instead of rethrowing it.
 */
package cl.cgs.engine.ejb.local.services.failuremode;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.IndicatorFm;
import cl.cgs.engine.jpa.ReportFm;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

@Stateless
@LocalBean
public class ServiceFailureModeWeek implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    private IUtilitiesLocal utilitiesBean; 
    @EJB
    private MetricasDao metricasDao;
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    private ServiceFailureMode serviceFailureMode;        
    @EJB
    private ConfigurationServerBean configurationServerBean;
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            // The returned object is not kept; cache, chain and plant are read from data itself,
            // unlike the month service, which reads them from the returned object.
            serviceFailureMode.getReportDataFailureModeMonthly(data);
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chain chain = data.getChain();
            SimocaManagerNew simocaManager = chain.getSimocaManager();
            List<Subsystem> ssList = data.getSsFiltred();
            
            // An empty filtered list means no filter applies, so every subsystem of the run is
            // used.
            if (ssList.isEmpty()) {
                ssList = data.getSsList();
            }

            ReportFm reportFm = new ReportFm();
            reportFm.setAutomatico(data.isIsAutomatic());
            reportFm.setDesde(data.getIntv().getFromAsDate());
            reportFm.setGeneratedDate(new Date());
            reportFm.setHasta(data.getIntv().getToAsDate());
            reportFm.setIdChain(data.getPlanta().getIdChain());
            // The header is tagged with the week metric found by its code, which tells it apart
            // from month reports.
            reportFm.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            // The fiscal-year check runs before persist so its effect on the header is stored with
            // it.
            utilitiesBean.checkFiscalYearForReports(reportFm, data.getPlanta());
            fcRmesEngineJpaControllerLocal.persist(reportFm);
            // The id is taken after persist and stored on data as the week report id.
            data.setIdReportFmWeek(reportFm.getId());
            
            // The day comes from server configuration on every run and is passed through unchanged
            // to the week calculation.
            int dayOfWeek = configurationServerBean.getParetoFailureModeByWeekDayOfWeek();
            calculateAndSaveForWeek(dayOfWeek, data.getIntv(), simocaManager, calculatorCache, ssList, reportFm);
            
        } catch (Throwable tr) {
            LOG.error(tr);
        }
        
    }
    
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    }
     
    /**
     * Same flow as the month helper, with the configured day of week passed to the shared service.
     */
    private void calculateAndSaveForWeek(int dayOfWeek, IInterval interval, SimocaManagerNew simocaManager, CalculatorCache calculatorCache, List<Subsystem> ssList, ReportFm reportFm) {
        try {

            List<IndicatorFm> indicatorsList = serviceFailureMode.createIndicatorListForWeek(dayOfWeek, interval, simocaManager, calculatorCache, ssList, reportFm);

            // A null list leaves the persisted header without indicators and raises no error.
            if (indicatorsList == null) {
                return;
            }

            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);

        } catch (NoResultException noResult) {
            // Both NoResultException and other Exceptions are wrapped alike; create catches and
            // logs the wrapper.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }
    
}//ServiceFailureModeWeek
