/*
 * Builds the month-to-date performance report for each subsystem and stores it under the MTD
 * metric. create turns the MTD interval from the shared report data into an interval cutter and
 * hands it, together with this bean, to the shared ServiceRendimiento. That service drives the
 * per-subsystem work and calls back into calculateRendimiento here, which just forwards to the
 * shared service. The results are keyed by string, one JsonArray each, and are persisted against
 * the Metricas row for the MTD code. Configuration and data exceptions are logged and swallowed,
 * so a failed run persists nothing and returns normally.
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
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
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
public class ServiceRendimientoMtd implements IServiceRendimiento, IServiceReportCreator {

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
     * Shared engine used twice: it runs the per-subsystem loop through create and does the actual
     * calculation when calculateRendimiento is called back.
     */
    @EJB
    ServiceRendimiento serviceRendimiento;

    //
    // Implements
    //

    /**
     * Calcular el rendimiento para MTD siguiendo el siguente criterio:
     * <p>
     * MTD del MES-MAQUINA = (Sumatoria de produccion periodo)/(Grado Impureza
     * Periodo)
     * </p>
     * <p>
     *
     * Grado Impureza Periodo = (Total Impureza Periodo) / (Total Produccion) <br/>
     * Total Impureza Periodo = sumatoria(impurezas.cantidad) <br/>
     * impureza.cantidad: cantidad bruta de impureza medida por salida [tn]. <br/>
     * Total Produccion Periodo = sumatoria(productos.cantidad) <br/>
     * product.cantidad: cantidad bruta de producto medida por salida [tn]. <br/>
     * </p>
     * <p>
     * HSS = Mes asociada al Subsistema <br/>
     * MSS = Intervalos de tiempo asociado a Hoy (todo el mes hasta la fecha) <br/>
     * M = Hoy <br/>
     * </p>
     *
     * @param data
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // Only ServiceRendimientoConfException and ServiceDataException are caught below; any
        // other runtime exception escapes to the caller.
        try {
            //
            // Obtener intervalos MTD
            //
            IInterval mtdInterval = data.getMtdInt();
            // First pass cuts the MTD interval into one-day slices only so the slices can be
            // counted.
            IntervalCutterDefault cutterDefaultAux = new IntervalCutterDefault(mtdInterval, TimeMetric.DAY, 1);
            int size = cutterDefaultAux.getIntervalList().size();
            // The second cutter is built with that count in place of 1. For example, if the first
            // pass yields 17 slices, this cutter is created with TimeMetric.DAY and 17, tying its
            // step to the length of the whole MTD range.
            IntervalCutterDefault cutterDefault = new IntervalCutterDefault(mtdInterval, TimeMetric.DAY, size);

            //
            // Calcular Rendimiento por cada SS
            //
            Map<String, JsonArray> rendimiento = serviceRendimiento.create(
                    this,
                    cutterDefault,
                    data
            );

            //
            // Persistir Rendimientos calculados en base de datos
            //
            Metricas metrica = metricasDao.findMetricasByCode(Metrica.mtd.getCode());

            // Runs only if the calculation returned without throwing, so a failed calculation
            // never reaches persistence.
            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());
        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            // The exception is reduced to text with a depth argument of 3 and logged rather than
            // rethrown, so callers cannot tell a failed run from a successful one.
            String stackTrace = SUtilException.getStackTrace(ex, 3);
            this.LOG.error(stackTrace);
        }
    }

    /**
     * @see IServiceRendimiento#calculateRendimiento(Subsystem, Subsystem, Map,
     * List, double, ISsMetric, ISsPropagator)
     * @param ss
     * @param ssUsage
     * @param prodMap
     * @param intervalList
     * @param humedadRendimiento
     * @param metric
     * @param propagator
     * @return
     */
    @Override
    public JsonArray calculateRendimiento(
            Subsystem ss,
            Subsystem ssUsage,
            Map<Date, Double> prodMap,
            List<IInterval> intervalList,
            double humedadRendimiento,
            ISsMetric metric,
            ISsPropagator propagator) {

        // Pure delegation: the shared service receives this bean as its IServiceRendimiento and
        // ends up calling its own calculateRendimiento through here.
        return serviceRendimiento.calculateRendimiento(
                ss,
                ssUsage,
                prodMap,
                intervalList,
                humedadRendimiento,
                metric,
                propagator
        );
    }

    @Override
    public String getServiceName() {
        // Returns the simple class name, for example ServiceRendimientoWeek in the sibling class
        // and ServiceRendimientoMtd here.
        return this.getClass().getSimpleName();
    }
}
