/*
 * Builds the year-to-date rendimiento report. It takes the YTD interval from the shared data and
 * derives a cutter whose step equals the range's length in days. It hands that cutter to
 * ServiceRendimiento for the computation and persists the result under the ytd metric into
 * the data's rendimiento report. calculateRendimiento and the registration hook only forward to
 * the shared service or add this bean, as in the weekly variant.
 */
package cl.cgs.engine.ejb.local.services.rendimiento.legacy;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.ejb.local.beans.exceptions.ServiceDataException;
import cl.cgs.engine.ejb.local.services.rendimiento.IServiceRendimiento;
import cl.cgs.engine.ejb.local.services.rendimiento.ServiceRendimiento;
import cl.cgs.engine.ejb.local.services.rendimiento.exceptions.ServiceRendimientoConfException;
import cl.cgs.engine.ejb.util.SUtilException;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.json.JsonArray;

@Stateless
@LocalBean
public class ServiceRendimientoYtdLegacy implements IServiceRendimiento, IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceRendimientoYtdLegacy.class);

    @EJB
    MetricasDao metricasDao;
    @EJB
    ServiceRendimiento serviceRendimiento;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {

            IInterval ytdInterval = data.getYtdInt();
            // This one-day cut is made only to count how many day pieces the YTD range holds.
            IntervalCutterDefault cutterDefaultAux = new IntervalCutterDefault(ytdInterval, TimeMetric.DAY, 1);
            int size = cutterDefaultAux.getIntervalList().size();
            // The day count becomes the step of the real cut, so one piece is as wide as the whole
            // range in days; e.g. a range that yields 40 one-day pieces is recut with a step of 40
            // days.
            IntervalCutterDefault cutterDefault = new IntervalCutterDefault(ytdInterval, TimeMetric.DAY, size);
            Map<String, JsonArray> rendimiento = serviceRendimiento.create(this, cutterDefault, data);
            Metricas metrica = metricasDao.findMetricasByCode(Metrica.ytd.getCode());
            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());
        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            // Unlike the weekly variant, the trace is logged without a depth argument; the failure
            // is swallowed and nothing is persisted.
            String stackTrace = SUtilException.getStackTrace(ex);
            LOG.error(stackTrace);
        }

    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage,
            Map<Date, Double> prodMap, List<IInterval> intervalList,
            double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {
        // Pure delegation: the YTD bean adds no logic of its own to the per-subsystem calculation.
        return serviceRendimiento.calculateRendimiento(ss, ssUsage, prodMap, intervalList, humedadRendimiento, metric, propagator);
    }

    @Override
    public void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        // Always registers, whatever the ConfProc holds.
        hs.add(this);
    }
}
