/*
 * Builds and stores the weekly JK report for one automated run. create splits the requested
 * interval into weeks that start on a configured day of the week. It persists a ReportJk header
 * first so the header gets an id, and writes that id back onto the shared data object. It then
 * hands the subsystems, the weeks and the persisted header to ServiceJk.calculateJk and
 * batch-persists the indicators it returns. A NoResultException becomes a ReportRunTimeException;
 * any other Throwable is only logged, so the caller carries on.
 */
package cl.cgs.engine.ejb.local.services.jk;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.UtilServices;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.IndicatorJk;
import cl.cgs.engine.jpa.ReportJk;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

@Stateless
@LocalBean
public class ServiceJkWeek implements IServiceReportCreator {

    /**
     * Process-tracking logger, used here only to record failures caught in create.
     */
    private final ILogger LOG = new LoggerProcessTracker();
    @EJB 
    private IUtilitiesLocal utilitiesBean;
    @EJB
    private UtilServices utilServices;    
    @EJB
    private MetricasDao metricasDao;
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    private ServiceJk serviceJk;
    @EJB
    private ConfigurationServerBean configurationServerBean;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {

        try {
            
            // Every input comes from the shared data object, so create has no state of its own
            // between calls.
            CalculatorCache calculatorCache = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();            
            ISsPropagator propagator = data.getPropagator();
            Configuration configuration = data.getConfiguration();
            
            //- Se obtiene el día de la semana solicitado --//
            int dayOfWeek = configurationServerBean.getJackKnifeByWeekDayOfWeek();
            //- Se obtienen los intervalos de semana segun intervalo de entrada y día de la semana --//
            List<IInterval> weekIntervals = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);            

            //- Se crea el reporte Generico JK para el calculo semanal --//
            ReportJk reportJk = new ReportJk();
            // The header spans the whole input interval; the individual weeks appear only in the
            // list passed to calculateJk.
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());            
            // The metric is looked up by the week code. If that lookup throws NoResultException,
            // nothing has been persisted yet and the first catch rethrows it wrapped.
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            
            //- Se valida el Año Fiscal --//
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            
            //- Se persiste el reporte Generito JK para el calculo semanal --//
            fcRmesEngineJpaControllerLocal.persist(reportJk);
                           
            // The id exists only after the persist call above, so this line must stay after it. It
            // exposes the new report's id to any code holding the same data object.
            data.setIdReportJkWeek(reportJk.getId());
            
            //- Se Obtienen los subsistemas --//
            List<Subsystem> ssFiltred = data.getSsFiltred();            
            // When the filtered list is empty, the full subsystem list from getSsList is used, so
            // an empty filter widens the calculation to all subsystems instead of producing
            // nothing.
            if (ssFiltred.isEmpty()) {
                ssFiltred = data.getSsList();                
            }
            
            // Receives the weekly intervals together with the already persisted header.
            Collection<IndicatorJk> indicatorJkList = serviceJk.calculateJk(ssFiltred, configuration, propagator, chain, weekIntervals, calculatorCache, reportJk);

            //- Se persiste la coleccion de indicados jk --//
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorJkList);
       
        } catch (NoResultException noResult) {
            // The exception is rethrown wrapped. If it arises after the persist call, the header
            // row has already been stored.
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            // Any other failure, including an Error, is only logged, and create returns normally.
            LOG.error(tr);
        }
    }        

    @Override
    public String getServiceName() {
        // Reports the bean's simple class name as the service name.
        return this.getClass().getSimpleName();
    }

}
