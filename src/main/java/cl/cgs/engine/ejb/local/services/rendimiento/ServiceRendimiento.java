/*
 * Shared engine behind the daily and monthly rendimiento reports. setReport persists the report
 * header. A variant then calls create, passing itself. create reads the plant's configuration,
 * loads production for each configured subsystem, merges it per date and hands it to the variant's
 * calculateRendimiento. persist then stores one indicator row per subsystem, linked to that header
 * and to a metric. calculateRendimiento here is the per-day accumulating calculation that the
 * monthly variant delegates to.
 */
package cl.cgs.engine.ejb.local.services.rendimiento;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.beans.exceptions.ServiceDataException;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.local.services.rendimiento.exceptions.ServiceRendimientoConfException;
import cl.cgs.engine.jpa.IndicatorRendimiento;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportRendimiento;
import cl.cgs.engine.jpa.RmdProduccionAcumuladaDiaria;
import cl.cgs.engine.jpa.controller.dao.ReportRendimientoDao;
import cl.cgs.engine.jpa.controller.dao.RmdProduccionAcumuladaDiariaDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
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
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

@Stateless
public class ServiceRendimiento {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    ReportRendimientoDao reportRendimientoDao;

    @EJB
    RmdProduccionAcumuladaDiariaDao rmdProduccionAcumuladaDiariaDao;

    @EJB
    ServerConfigTree sct;

    @EJB
    IUtilitiesLocal utilitiesBean;

    /**
     * Creates and persists the report header, then stores both the entity and its id in data so
     * the per-metric services can attach their indicators to it. The header is committed on return
     * (own transaction), because those services run in the report threads.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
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
     * Returns a map from subsystem nickname to its JSON rendimiento array. Subsystems absent from
     * the "conf" list get no entry, so an empty list yields an empty map. Throws when the plant
     * has no rendimiento JSON, and ServiceRendimientoConf throws when "conf" or any
     * "productionSrc" is missing.
     */
    public Map<String, JsonArray> create(IServiceRendimiento service, IntervalCutterDefault intervalCutter, AutomatedReportsBeanServiceData data) throws ServiceRendimientoConfException, ServiceDataException {
        JsonObject rendimientoConf = data.getRendimientoConf();
        Plantas planta = data.getPlanta();

        if (rendimientoConf == null) {
            throw new ServiceRendimientoConfException("No se puede calcular Rendimiento. No existe configuración de rendimiento para: " + planta.getNickname());
        }

        List<IInterval> intervalList = intervalCutter.getIntervalList();

        // The production query spans from the start of the first cut to the end of the last. An
        // empty interval list makes get(0) throw IndexOutOfBoundsException before any work is
        // done.
        IInterval firstInterval = intervalCutter.getIntervalList().get(0);
        IInterval lastInterval = intervalCutter.getIntervalList().get(intervalList.size() - 1);

        // For day cutting, the query bounds come from the cutter's full interval instead of the
        // first and last cuts, while intervalList is still passed unchanged to the calculation.
        if (intervalCutter.getTimeMetric() == TimeMetric.DAY) {
            IInterval fullInterval = intervalCutter.getFullInterval();
            firstInterval = fullInterval;
            lastInterval = fullInterval;
        }

        int idPlanta = planta.getIdPlanta();

        List<Subsystem> ssFiltred = data.getSsFiltred();
        // With an empty filter, the whole subsystem list of the plant is processed.
        if (ssFiltred.isEmpty()) {
            ssFiltred = data.getSsList();
        }

        ServiceRendimientoConf serviceRendimientoConf = new ServiceRendimientoConf(planta.getNickname(), rendimientoConf);
        // One humedad value from the configuration is used for every subsystem in the loop.
        double humedadRendimiento = serviceRendimientoConf.getHumedad(planta.getNickname());

        ISsPropagator propagator = data.getPropagator();
        // A single metric instance is reused for every subsystem; the calculations always call
        // calculate before get, so each read follows its own calculation.
        ISsMetric metric = MetricFactory.getMetric(data.getConfiguration());

        Map<String, JsonArray> rendimientoMap = new HashMap<>();

        for (Subsystem ss : ssFiltred) {
            // A subsystem with no "conf" entry has no usage source and is skipped.
            String nickUsageSrc = serviceRendimientoConf.getNickUsageSrc(ss.getNickname());
            if (nickUsageSrc != null) {
                Subsystem ssUsageSrc = data.ssByNick(nickUsageSrc);

                List<String> productionSrc = serviceRendimientoConf.getProductionSrc(ss.getNickname());
                // Rows from every production source named for the subsystem are fetched for the
                // same plant and date range, then merged per date.
                List<RmdProduccionAcumuladaDiaria> production = rmdProduccionAcumuladaDiariaDao.getProduction(idPlanta, productionSrc, firstInterval.getFromAsDate(), lastInterval.getToAsDate());

                Map<Date, Double> buildProdMap = buildProdMap(production);

                // Dispatches to the variant passed in as service, so the daily or monthly
                // calculation decides how intervals and production entries are paired.
                JsonArray rendimiento = service.calculateRendimiento(ss, ssUsageSrc, buildProdMap, intervalList, humedadRendimiento, metric, propagator);
                rendimientoMap.put(ss.getNickname(), rendimiento);
            }
        }

        return rendimientoMap;
    }

    /**
     * Sums production per dateShift across sources into a TreeMap, so values iterate in ascending
     * date order; the calculations rely on this when pairing entries with intervals by position.
     * Example: rows (day 1, 40), (day 1, 60), (day 2, 30) give {day 1: 100, day 2: 30}.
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
     * Creates one IndicatorRendimiento per map entry, storing the nickname and the JSON array
     * serialized to a string under the given metric and report. An empty map persists nothing.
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
     * Each interval is cut into days, and usage time and production are summed over those days.
     * The result is (1 - humedad) * production / usageTime. Example: humedad 0.01, production 990
     * and usage time 10 over a month give 0.99 * 99 = 98.01.
     */
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        Collection<Double> values = prodMap.values();
        // One iterator is shared across all intervals, so production entries are paired with days
        // by position over the whole list, not by date: the nth day overall takes the nth map
        // value.
        Iterator<Double> iterator = values.iterator();

        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

        for (IInterval interval : intervalList) {
            // para cada intervalo se debe dividir por día
            IntervalCutterDefault icDay = new IntervalCutterDefault(interval, TimeMetric.DAY, 1);
            List<IInterval> intervalListDay = icDay.getIntervalList();
            double usageTime = 0;
            double produccion = 0;
            for (IInterval iIntervalDay : intervalListDay) {

                // Either guard discards any intervals already built and returns an empty array for
                // the subsystem. Example: months of 31 and 30 days with 45 entries pass the size
                // check, but the iterator runs out on the 15th day of the second month.
                if (prodMap.size() < intervalListDay.size()) {
                    LOG.warn("Para el elemento: " + ss.getNickname() + ", el largo del intervalo en días (" + intervalListDay.size() + ") es mayor que el largo de las producciones diarias (" + prodMap.size() + ")");
                    return Json.createArrayBuilder().build();
                }

                if (!iterator.hasNext()) {
                    LOG.warn("Para el elemento: " + ss.getNickname() + ", para el intervalo: " + iIntervalDay.toString() + " no existe producción. No se puede realizar el cálculo");
                    return Json.createArrayBuilder().build();
                }

                // Usage time comes from the usage-source subsystem; ss only names the element in
                // the warnings.
                metric.calculate(propagator, ssUsage, iIntervalDay);

                usageTime += metric.get(UsageTime.getInstance());

                produccion += iterator.next();
            }

            double rendimiemto = (1 - humedadRendimiento) * (produccion / usageTime);
            // sin tiempo de uso el cociente no es un número JSON válido
            if (usageTime == 0) {
                rendimiemto = 0;
            }

            JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            // Each array element holds f and t, the interval bounds formatted as dd-MM-yyyy, and
            // r, the rendimiento.
            objectBuilder.add("f", formatter.format(interval.getFromAsDate()));
            objectBuilder.add("t", formatter.format(interval.getToAsDate()));
            objectBuilder.add("r", rendimiemto);
            arrayBuilder.add(objectBuilder);
        }

        return arrayBuilder.build();
    }
}
