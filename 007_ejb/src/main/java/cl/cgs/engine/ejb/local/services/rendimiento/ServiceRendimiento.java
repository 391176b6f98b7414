/*
 * Computes and stores a per-subsystem rendimiento figure for a plant. setReport persists the
 * ReportRendimiento header and records it in the shared AutomatedReportsBeanServiceData. create
 * reads the plant's JSON configuration, loads daily accumulated production for each configured
 * subsystem, folds it into a date-ordered map, and delegates the calculation to an
 * IServiceRendimiento. persist writes one IndicatorRendimiento row per subsystem holding the JSON
 * result. calculateRendimiento turns each interval into production per usage time, scaled by one
 * minus the configured humedad.
 */
package cl.cgs.engine.ejb.local.services.rendimiento;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.exceptions.ServiceDataException;
import cl.cgs.engine.ejb.local.services.rendimiento.exceptions.ServiceRendimientoConfException;
import cl.cgs.engine.ejb.local.services.rendimiento.legacy.IServiceRendimiento;
import cl.cgs.engine.jpa.IndicatorRendimiento;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportRendimiento;
import cl.cgs.engine.jpa.RmdProduccionAcumuladaDiaria;
import cl.cgs.engine.jpa.controller.dao.ReportRendimientoDao;
import cl.cgs.engine.jpa.controller.dao.RmdProduccionAcumuladaDiariaDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.UsageTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

@Stateless
public class ServiceRendimiento {

    private final ILogger LOG = new LoggerWrapper(ServiceRendimiento.class);

    public ServiceRendimiento() {

    }

    @EJB
    ReportRendimientoDao reportRendimientoDao;

    @EJB
    RmdProduccionAcumuladaDiariaDao rmdProduccionAcumuladaDiariaDao;

    @EJB
    ServerConfigTree sct;
    
    @EJB
    IUtilitiesLocal utilitiesBean;

    /**
     * Builds the header from data's interval and plant, and lets utilitiesBean adjust it for the
     * fiscal year before persisting. It then stores both the entity and the id read after persist
     * back into data.
     */
    public void setReport(AutomatedReportsBeanServiceData data) {

        ReportRendimiento reportRendimiento = new ReportRendimiento();
        reportRendimiento.setAutomatico(data.isIsAutomatic());
        reportRendimiento.setDesde(data.getIntv().getFromAsDate());
        reportRendimiento.setGeneratedDate(new Date());
        reportRendimiento.setHasta(data.getIntv().getToAsDate());
        reportRendimiento.setHistoricoConsolidado(false);
        utilitiesBean.checkFiscalYearForReports(reportRendimiento, data.getPlanta());
        reportRendimiento.setIdChain(data.getPlanta().getIdChain());
        reportRendimientoDao.persist(reportRendimiento);

        data.setReportRendimiento(reportRendimiento);
        data.setIdReportRendimiento(reportRendimiento.getId());

    }

    /**
     * Throws ServiceRendimientoConfException when the plant has no rendimiento configuration. The
     * result maps each subsystem nickname to the JSON array returned by the given service;
     * subsystems with no usage source in the configuration are left out.
     */
    public Map<String, JsonArray> create(IServiceRendimiento service, IntervalCutterDefault intervalCutter, AutomatedReportsBeanServiceData data) throws ServiceRendimientoConfException, ServiceDataException {

        JsonObject rendimientoConf = data.getRendimientoConf();
        Plantas planta = data.getPlanta();

        if (rendimientoConf == null) {
            throw new ServiceRendimientoConfException("No se puede calcular Rendimiento. "
                    + "No existe configuración de rendimiento para: " + planta.getNickname());
        }

        List<IInterval> intervalList = intervalCutter.getIntervalList();

        // The production query spans from the first interval's start to the last interval's end.
        // An empty interval list makes get(0) throw IndexOutOfBoundsException.
        IInterval firstInterval = intervalCutter.getIntervalList().get(0);
        IInterval lastInterval = intervalCutter.getIntervalList().get(intervalList.size() - 1);

        // Con métrica diaria la producción se consulta sobre el intervalo completo
        if (intervalCutter.getTimeMetric() == TimeMetric.DAY) {
            IInterval fullInterval = intervalCutter.getFullInterval();
            firstInterval = fullInterval;
            lastInterval = fullInterval;
        }

        int idPlanta = planta.getIdPlanta();

        List<Subsystem> ssFiltred = data.getSsFiltred();

        // When there are no filtered subsystems, the whole subsystem list is processed.
        if (ssFiltred.isEmpty()) {
            ssFiltred = data.getSsList();
        }

        ServiceRendimientoConf serviceRendimientoConf = new ServiceRendimientoConf(planta.getNickname(), rendimientoConf);
        // A single humedad value from the configuration applies to every subsystem.
        double humedadRendimiento = serviceRendimientoConf.getHumedad();
        ISsPropagator propagator = data.getPropagator();

        // The metric is created once and reused for every subsystem and every day.
        ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());

        Map<String, JsonArray> rendimientoMap = new HashMap<>();

        for (Subsystem ss : ssFiltred) {

            // The configuration names the subsystem whose usage time feeds the calculation for ss;
            // a null result skips ss.
            String nickUsageSrc = serviceRendimientoConf.getNickUsageSrc(ss.getNickname());

            if (nickUsageSrc != null) {

                Subsystem ssUsageSrc = data.ssByNick(nickUsageSrc);

                List<String> productionSrc = serviceRendimientoConf.getProductionSrc(ss.getNickname());

                // Rows are limited to this plant, the configured source nicknames and the date
                // range chosen above.
                List<RmdProduccionAcumuladaDiaria> production = rmdProduccionAcumuladaDiariaDao.getProduction(idPlanta, productionSrc,
                        firstInterval.getFromAsDate(), lastInterval.getToAsDate());

                Map<Date, Double> buildProdMap = buildProdMap(production);

                // Delegates to the supplied IServiceRendimiento, not to this class's own
                // calculateRendimiento.
                JsonArray rendimiento
                        = service.calculateRendimiento(ss, ssUsageSrc, buildProdMap, intervalList, humedadRendimiento, metric, propagator);

                rendimientoMap.put(ss.getNickname(), rendimiento);

            }

        }

        return rendimientoMap;
    }

    /**
     * The TreeMap keeps dates in ascending order, which calculateRendimiento relies on because it
     * reads values in sequence. Rows sharing a dateShift are summed, so rows of 100.0 and 50.0 on
     * the same day give 150.0.
     */
    private Map<Date, Double> buildProdMap(List<RmdProduccionAcumuladaDiaria> production) {
        Map<Date, Double> prodMap = new TreeMap<>();
        for (RmdProduccionAcumuladaDiaria rmdProduccionAcumuladaDiaria : production) {
            Date dateShift = rmdProduccionAcumuladaDiaria.getDateShift();
            Double value = rmdProduccionAcumuladaDiaria.getValue();
            if (prodMap.containsKey(dateShift)) {
                Double prod = prodMap.get(dateShift);
                prod += value;
                prodMap.put(dateShift, prod);
            } else {
                prodMap.put(dateShift, value);
            }
        }

        return prodMap;
    }

    /**
     * Writes one IndicatorRendimiento per nickname, with the JSON array stored as text, through
     * rmdProduccionAcumuladaDiariaDao. An empty map persists nothing.
     */
    public void persist(Map<String, JsonArray> rendimiento, Metricas metrica, ReportRendimiento reportRendimiento) {

        Set<Map.Entry<String, JsonArray>> entrySet = rendimiento.entrySet();

        for (Map.Entry<String, JsonArray> entry : entrySet) {

            IndicatorRendimiento indicatorRendimiento = new IndicatorRendimiento();

           String key = entry.getKey();

            JsonArray value = entry.getValue();

            indicatorRendimiento.setIdMetrica(metrica);
            indicatorRendimiento.setIdReportRendimiento(reportRendimiento);
            indicatorRendimiento.setNickname(key);
            indicatorRendimiento.setRendimiento(value.toString());
            
            rmdProduccionAcumuladaDiariaDao.persist(indicatorRendimiento);

        }
    }

    /**
     * Matches production to days by position, not by date. One iterator over the prodMap values is
     * shared by all intervals and advanced once per day, so the map must hold consecutive daily
     * values starting on the first interval's first day.
     */
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        Collection<Double> values = prodMap.values();
        Iterator<Double> iterator = values.iterator();

        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

        for (IInterval interval : intervalList) {

            // Each interval is cut into one-day pieces, and usage time and production are summed
            // over those pieces.
            IntervalCutterDefault icDay = new IntervalCutterDefault(interval, TimeMetric.DAY, 1);
            List<IInterval> intervalListDay = icDay.getIntervalList();

            double usageTime = 0;
            double produccion = 0;

            for (IInterval iIntervalDay : intervalListDay) {

                // This check compares the whole map's size with the current interval's day count.
                // Either failing check returns an empty array, which drops any results already
                // built for earlier intervals.
                if (prodMap.size() < intervalListDay.size()) {
                    LOG.warn("Para el elemento: " + ss.getNickname() + ", el largo del "
                            + "intervalo en días (" + intervalListDay.size() + ") es mayor que el largo de las producciones diarias (" + prodMap.size() + ")");
                    return Json.createArrayBuilder().build();
                }

                if (!iterator.hasNext()) {
                    LOG.warn("Para el elemento: " + ss.getNickname() + ", para el intervalo: " + iIntervalDay.toString() + " "
                            + "no existe producción. No se puede realizar el cálculo");
                    return Json.createArrayBuilder().build();
                }

                // calculate must run before get, which reads the usage time of the day just
                // calculated.
                metric.calculate(propagator, ssUsage, iIntervalDay);
                usageTime += metric.get(UsageTime.getInstance());
                produccion += iterator.next();
            }

            // Example: humedad 0.05, production 950.0 and usage time 19.0 give 0.95 * 50 = 47.5. An
            // interval with zero usage time gets 0, as NaN or infinity is no valid JSON number.
            double rendimiemto = (1 - humedadRendimiento) * (produccion / usageTime);
            if (usageTime == 0) {
                rendimiemto = 0;
            }

            // Each entry has the form {"f": from, "t": to, "r": value}, with dates formatted as
            // dd-MM-yyyy.
            JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            objectBuilder.add("f", formatter.format(interval.getFromAsDate()));
            objectBuilder.add("t", formatter.format(interval.getToAsDate()));
            objectBuilder.add("r", rendimiemto);

            arrayBuilder.add(objectBuilder);

        }

        return arrayBuilder.build();

    }

}
