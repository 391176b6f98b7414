/*
 * Builds the monthly JackKnife report as a standalone report creator. It splits data's interval
 * into months and persists a ReportJk header tagged with the month metric. It stores the header id
 * in data, then delegates the per-subsystem computation to ServiceJk.calculateJk and
 * batch-persists the results. The steps match ServiceJk.calculateKPIJackKnifeMonthly, without the
 * timing and start or finish messages.
 */
package cl.cgs.engine.ejb.local.services.jk;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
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
public class ServiceJkMonth implements IServiceReportCreator {
    /**
     * Errors caught in create go to this process-tracker logger.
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

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {

            CalculatorCache cc = data.getCalculatorCache();
            IInterval interval = data.getIntv();
            Chain chain = data.getChain();
            ISsPropagator prop = data.getPropagator();

            Configuration config = data.getConfiguration();
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, data.getPlanta());
            ReportJk reportJk = new ReportJk();
            reportJk.setAutomatico(data.isIsAutomatic());
            reportJk.setDesde(interval.getFromAsDate());
            reportJk.setGeneratedDate(new Date());
            reportJk.setHasta(interval.getToAsDate());
            reportJk.setIdChain(data.getPlanta().getIdChain());
            // A month-coded header lets this report be told apart from weekly ones.
            reportJk.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            utilitiesBean.checkFiscalYearForReports(reportJk, data.getPlanta());
            // Persisted before the calculation so the indicators can reference it and its id can
            // be copied into data.
            fcRmesEngineJpaControllerLocal.persist(reportJk);

            data.setIdReportJkMonth(reportJk.getId());

            List<Subsystem> ssFiltred = data.getSsFiltred();
            // Falls back to every subsystem in data when the filter list is empty; a null list
            // throws and is only logged.
            if( ssFiltred.isEmpty()){
                ssFiltred = data.getSsList();
            }

            // Goes through the injected ServiceJk bean, so that bean's shared date format renders
            // the interval bounds.
            Collection<IndicatorJk> indicatorJkList = serviceJk.calculateJk(ssFiltred, config, prop, chain, monthIntervals, cc, reportJk);
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorJkList);
        } catch (NoResultException noResult) {
            // NoResultException leaves as ReportRunTimeException; any other Throwable is logged
            // and create returns normally.
            throw new ReportRunTimeException(noResult);
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

}
