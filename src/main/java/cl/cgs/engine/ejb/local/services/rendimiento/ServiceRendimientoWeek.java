/*
 * Builds the weekly performance report for each subsystem and stores it under the week metric.
 * Unlike the MTD and YTD variants, create does not cut an interval itself: it takes the weekly
 * interval cutter already prepared in the shared report data. It passes that cutter and this bean
 * to ServiceRendimiento, which calls back into calculateRendimiento, a plain forward to the same
 * service. The keyed JsonArray results are then persisted against the Metricas row for the week
 * code. Configuration and data exceptions are logged and swallowed.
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
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.json.JsonArray;

@Stateless
@LocalBean
public class ServiceRendimientoWeek implements IServiceRendimiento, IServiceReportCreator {

    //
    // Private Attributes
    //
    private final ILogger LOG = new LoggerProcessTracker();

    //
    // EJB INJECTS
    //
    @EJB
    MetricasDao metricasDao;

    /**
     * Shared engine that runs the per-subsystem loop and performs the calculation delegated from
     * calculateRendimiento.
     */
    @EJB
    ServiceRendimiento serviceRendimiento;

    //
    // Implementation
    //

    /**
     * Calcular el rendimiento para Las semanas que se tienen calculadas siguiendo el siguente criterio:
     * <p>
     * WK del MES-MAQUINA = (Sumatoria de produccion periodo)/(Grado Impureza
     * Periodo)
     * </p>
     * <p>
     * Grado Impureza Periodo = (Total Impureza Periodo) / (Total Produccion) <br/>
     * Total Impureza Periodo = sumatoria(impurezas.cantidad) <br/>
     * impureza.cantidad: cantidad bruta de impureza medida por salida [tn]. <br/>
     * Total Produccion Periodo = sumatoria(productos.cantidad) <br/>
     * product.cantidad: cantidad bruta de producto medida por salida [tn]. <br/>
     * </p>
     * <p>
     * HSS = Semana asociada al Subsistema <br/>
     * MSS = Intervalos de tiempo que comprende la semana (desde el lunes, si hoy es lunes, hasta el día de hoy)
     * M = Hoy <br/>
     * </p>
     *
     * @param data
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // Other runtime exceptions are not caught here and propagate to the caller.
        try {
            //
            // Obtener intervalos de las Semanas que se tienen calculadas por semana
            //
            IntervalCutterDefault icdWeek = data.getIcdWeek();

            //
            // Calcular Rendimiento por cada SS
            //
            Map<String, JsonArray> rendimiento = serviceRendimiento.create(
                    this,
                    icdWeek,
                    data
            );

            //
            // Persistir Rendimientos calculados en base de datos
            //

            Metricas metrica = metricasDao.findMetricasByCode(Metrica.week.getCode());

            // Reached only when the calculation step did not throw.
            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());
        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            // Logged with a depth argument of 3, the same as the MTD variant; the run ends without
            // persisting and without rethrowing.
            String stackTrace = SUtilException.getStackTrace(ex, 3);
            this.LOG.error(stackTrace);
        }
    }

    @Override
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {

        // Forwards every argument unchanged; this bean adds no weekly-specific logic to the
        // calculation itself.
        return serviceRendimiento.calculateRendimiento(
                ss,
                ssUsage,
                prodMap,
                intervalList,
                humedadRendimiento,
                metric,
                propagator);
    }

    @Override
    public String getServiceName() {
        // Returns the simple class name of this bean, used as its service name.
        return this.getClass().getSimpleName();
    }
}
