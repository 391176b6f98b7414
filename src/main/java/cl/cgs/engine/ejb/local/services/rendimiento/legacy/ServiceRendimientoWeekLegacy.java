/*
 * Builds the weekly rendimiento report. It takes the week interval cutter from the shared report
 * data and has the shared ServiceRendimiento compute per-key JSON results over those
 * intervals. It then looks up the week metric row and persists the results against that metric
 * into the data's rendimiento report. The calculation itself is delegated unchanged, so this bean
 * mainly fixes which intervals and which metric are used.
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
public class ServiceRendimientoWeekLegacy implements IServiceRendimiento, IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceRendimientoWeekLegacy.class);

    @EJB
    MetricasDao metricasDao;

    @EJB
    ServiceRendimiento serviceRendimiento;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            IntervalCutterDefault icdWeek = data.getIcdWeek();
            // This bean is passed in together with the week cutter and the data; the returned map
            // holds keyed JSON arrays that persist stores below.
            Map<String, JsonArray> rendimiento = serviceRendimiento.create(this, icdWeek, data);
            Metricas metrica = metricasDao.findMetricasByCode(Metrica.week.getCode());
            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());
        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            String stackTrace = SUtilException.getStackTrace(ex, 3);
            LOG.error(stackTrace);

        }
    }

    @Override
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap,
            List<IInterval> intervalList, double humedadRendimiento,
            ISsMetric metric, ISsPropagator propagator) {
        return serviceRendimiento.calculateRendimiento(ss, ssUsage, prodMap, intervalList, humedadRendimiento, metric, propagator);
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        // Registers unconditionally and ignores the ConfProc, so unlike ServiceSistemicImpact this
        // service cannot be denied through configuration.
        hs.add(this);
    }

}
