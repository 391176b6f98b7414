/*
 * Builds and stores one weekly OEE report for a plant. The requested interval is split into week
 * intervals anchored on a weekday read from server configuration. A ReportOee header tagged with
 * the week metric is persisted, and its id is recorded on the shared serviceData. ServiceOee then
 * fills a per-subsystem indicator map, which is saved in one batch. The flow matches
 * ServiceOeeMonth except for how the intervals are built and which metric and id setter are used.
 * Failures inside the main block are rethrown as ReportRunTimeException.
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
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportOee;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.NoResultException;

/**
 * Service to create OEE weekly report.
 *
 */
@Stateless
@LocalBean
public class ServiceOeeWeek implements IServiceReportCreator {

    /**
     * A logger per bean instance, used only when no week intervals are produced.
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
    private ServiceOee serviceOee;

    /**
     * Supplies the weekday setting that decides where each week interval starts.
     */
    @EJB
    private ConfigurationServerBean configurationServerBean;

    @Override
    public void create(AutomatedReportsBeanServiceData serviceData) {
        // Inputs are read from serviceData before the try, so a null plant fails with a
        // NullPointerException that is not wrapped.
        CalculatorCache calculatorCache = serviceData.getCalculatorCache();
        Plantas planta = serviceData.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = serviceData.getIntv();
        Chain chain = serviceData.getChain();
        ISsPropagator propagator = serviceData.getPropagator();
        Configuration configuration = serviceData.getConfiguration();

        try {

            // The weekday comes from the configuration entry read by
            // getOeeByWeekDayOfWeek. It is passed unchanged to createWeekIntervals
            // together with the raw start and end dates. Reading it inside the try means a
            // configuration failure is also wrapped in ReportRunTimeException.
            int dayOfWeek = configurationServerBean.getOeeByWeekDayOfWeek();

            /**
             * Crea los intervalos semanales
             *
             */
            List<IInterval> weekIntervals = utilServices.createWeekIntervals(interval.getFromAsDate(), interval.getToAsDate(), dayOfWeek);

            // A null list stops the run before any header is persisted, leaving serviceData
            // without a week report id. An empty list continues and still creates a header.
            if (weekIntervals == null) {
                LOG.infoMsgSeparator("No existen intervalos mensuales para calcular, reporte no se genera");
                LOG.info("Intervalo analizado: " + interval.getFromAsDate() + " - " + interval.getToAsDate());
                return;
            }

            /**
             * Crea el objeto Reporte
             *
             */
            ReportOee reportOee = new ReportOee();
            reportOee.setAutomatico(serviceData.isIsAutomatic());
            reportOee.setDesde(interval.getFromAsDate());
            reportOee.setGeneratedDate(new Date());
            reportOee.setHasta(interval.getToAsDate());
            reportOee.setIdChain(chains);
            // The week metric code marks this header as weekly, which separates it from headers
            // built with Metrica.month.
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.week.getCode()));
            // Runs before persist, so any field it sets on reportOee is saved with the header.
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);

            // The id exists only after this persist, which is why setIdReportOeeWeek follows it
            // rather than preceding it.
            fcRmesEngineJpaControllerLocal.persist(reportOee);
            /**
             * Se completa el objeto serviceData con el ID del reporte.
             *
             */
            serviceData.setIdReportOeeWeek(reportOee.getId());

            /**
             * Estos valores no se usan,
             *
             */
            Map<Subsystem, String> ssDataMap = new HashMap<>();

            /**
             * Map con los indicadores de cada subsistema.
             *
             */
            Map<Subsystem, IndicatorOee> indicatorsMap = new HashMap<>();

            /**
             * Se crean los reportes de cada subsistema.
             */
            serviceOee.crateOeeReport(serviceData.getSsFiltred(),
                    weekIntervals,
                    chain,
                    propagator,
                    configuration,
                    calculatorCache,
                    ssDataMap,
                    reportOee,
                    indicatorsMap);

            /**
             * Se persisten los indicadores.
             *
             */
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsMap.values());
        } catch (NoResultException noResult) {
            // Both branches produce the same wrapper, so a missing query result and any other
            // failure look alike to the caller.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    @Override
    public String getServiceName() {
        // Returns the runtime class's simple name; for a plain instance of this bean that is
        // "ServiceOeeWeek".
        return getClass().getSimpleName();
    }
}
