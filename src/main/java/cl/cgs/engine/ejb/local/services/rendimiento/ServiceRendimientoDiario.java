/*
 * Daily rendimiento report: create runs the shared ServiceRendimiento.create with the day interval
 * cutter and this bean as the calculator. It then persists the results under the day metric and
 * the report header stored in data. calculateRendimiento pairs each day interval with one
 * production value and divides it by that interval's usage time.
 */
package cl.cgs.engine.ejb.local.services.rendimiento;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.exceptions.ServiceDataException;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.services.rendimiento.exceptions.ServiceRendimientoConfException;
import cl.cgs.engine.ejb.util.SUtilException;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.UsageTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;

@Stateless
@LocalBean
public class ServiceRendimientoDiario implements IServiceRendimiento, IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    MetricasDao metricasDao;

    @EJB
    ServiceRendimiento serviceRendimiento;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {

            IntervalCutterDefault icdDay = data.getIcdDay();

            Map<String, JsonArray> rendimiento = serviceRendimiento.create(this, icdDay, data);

            Metricas metrica = metricasDao.findMetricasByCode(Metrica.day.getCode());

            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());

        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            String stackTrace = SUtilException.getStackTrace(ex, 3);
            LOG.error(stackTrace);
        }
    }

    @Override
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        // Checked once up front so iterator.next() below cannot run out; with fewer values than
        // intervals, the whole subsystem gets an empty array.
        if (prodMap.size() < intervalList.size()) {
            LOG.warn("Para el elemento: " + ss.getNickname() + ", el largo del intervalo en días (" + intervalList.size() + ") es mayor que el largo de las producciones diarias (" + prodMap.size() + ")");
            return Json.createArrayBuilder().build();
        }

        Collection<Double> values = prodMap.values();
        Iterator<Double> iterator = values.iterator();

        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

        for (IInterval interval : intervalList) {
            JsonObjectBuilder objectBuilder = Json.createObjectBuilder();
            Double produccion = iterator.next();
            metric.calculate(propagator, ssUsage, interval);

            double usageTime = metric.get(UsageTime.getInstance());

            double rendimiento = (1 - humedadRendimiento) * (produccion / usageTime);
            // Zero usage time makes the quotient infinite or NaN, which the JSON builder rejects,
            // so the value is forced to 0 and the inputs are logged; the logged rendimiento is
            // therefore 0.
            if (usageTime == 0) {
                rendimiento = 0;
                LOG.infoSeparator();
                LOG.warn("El intervalo: " + interval.getFromAsDate() + " - " + interval.getToAsDate());
                LOG.warn("El sistema: " + ss.getNickname());
                LOG.warn("El Valor del humedadRendimiento es: " + humedadRendimiento);
                LOG.warn("El Valor del produccion es: " + produccion);
                LOG.warn("El Valor del usageTime es: " + usageTime);
                LOG.warn("El Valor del rendimiento es: " + rendimiento);
                LOG.infoSeparator();

            }
            // Element layout matches the monthly output: f and t as dd-MM-yyyy, r the rendimiento.
            objectBuilder.add("f", formatter.format(interval.getFromAsDate()));
            objectBuilder.add("t", formatter.format(interval.getToAsDate()));

            objectBuilder.add("r", rendimiento);
            arrayBuilder.add(objectBuilder);
        }
        return arrayBuilder.build();
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

}
