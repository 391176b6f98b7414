/*
 * Builds and stores one monthly OEE report for a plant. The requested interval is first split into
 * month intervals by UtilServices. A ReportOee header tagged with the month metric is then
 * persisted, and its id is written back onto the shared serviceData. ServiceOee then fills a
 * per-subsystem indicator map against that header, and the map's values are saved in one batch.
 * Any checked or runtime failure inside the main block reaches the caller as a
 * ReportRunTimeException.
 */
package cl.cgs.engine.ejb.local.services.oee;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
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
 * Service to create OEE monthly report.
 *
 */
@Stateless
@LocalBean
public class ServiceOeeMonth implements IServiceReportCreator {

    /**
     * A logger instance per bean instance, used only for the early-exit messages when there are no
     * month intervals.
     */
    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    IUtilitiesLocal utilitiesBean;

    @EJB
    UtilServices utilServices;

    @EJB
    MetricasDao metricasDao;

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    ServiceOee serviceOee;

    @Override
    public void create(AutomatedReportsBeanServiceData serviceData) {
        // All inputs come from serviceData, the carrier shared between report services. planta is
        // dereferenced here, outside the try, so a missing plant surfaces as a
        // NullPointerException rather than a ReportRunTimeException.
        CalculatorCache calculatorCache = serviceData.getCalculatorCache();
        Plantas planta = serviceData.getPlanta();
        Chains chains = planta.getIdChain();
        IInterval interval = serviceData.getIntv();
        Chain chain = serviceData.getChain();
        ISsPropagator propagator = serviceData.getPropagator();
        Configuration configuration = serviceData.getConfiguration();

        try {

            /**
             * Crea los intervalos mensuales
             *
             */
            List<IInterval> monthIntervals = utilServices.createMonthIntervals(interval, planta);

            // A null result means there is no month to compute, so the method returns before
            // anything is persisted and serviceData gets no month report id. An empty list does
            // not take this branch and still produces a header.
            if (monthIntervals == null) {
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
            // The metric whose code is Metrica.month's marks this header as monthly;
            // ServiceOeeWeek builds the same header with the week code.
            reportOee.setIdMetrica(metricasDao.findMetricasByCode(Metrica.month.getCode()));
            // Called before persist, so whatever it sets on reportOee is stored with the header.
            utilitiesBean.checkFiscalYearForReports(reportOee, planta);        
            
            // The id is read only after persist, so the value handed to
            // serviceData.setIdReportOeeMonth is the stored record's id.
            fcRmesEngineJpaControllerLocal.persist(reportOee);

            /**
             * Se completa el objeto serviceData con el ID del reporte.
             *
             */
            serviceData.setIdReportOeeMonth(reportOee.getId());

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
                    monthIntervals,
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
            // Both catch branches wrap the cause the same way, so callers see one exception type
            // whatever failed inside the try.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
    }

    @Override
    public String getServiceName() {
        // Returns the runtime class's simple name; for a plain instance of this bean that is
        // "ServiceOeeMonth".
        return getClass().getSimpleName();
    }
}
