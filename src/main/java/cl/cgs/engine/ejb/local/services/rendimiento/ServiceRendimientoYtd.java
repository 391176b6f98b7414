/*
 * Builds the year-to-date performance report for each subsystem and stores it under the YTD
 * metric. create cuts the YTD interval from the shared report data into day slices, counts them,
 * and rebuilds the cutter with that count before handing it and this bean to ServiceRendimiento.
 * The shared service drives the calculation and calls back into calculateRendimiento, which
 * forwards straight to it. The keyed JsonArray results are persisted against the Metricas row for
 * the YTD code. Configuration and data exceptions are logged and swallowed.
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
public class ServiceRendimientoYtd implements IServiceRendimiento, IServiceReportCreator {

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
     * Used both to run the per-subsystem calculation and to persist its results.
     */
    @EJB
    ServiceRendimiento serviceRendimiento;

    //
    // Implements
    //

    /**
     * Calcular el rendimiento para YTD siguiendo el siguente criterio:
     * <p>
     * YTD del MES-MAQUINA = (Sumatoria de produccion periodo)/(Grado Impureza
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
     * HSS = Año asociado al Subsistema <br/>
     * MSS = Todos los meses del año hasta hoy <br/>
     * M = Hoy <br/>
     * </p>
     *
     * @param data
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // Only the two checked service exceptions are handled; unchecked exceptions leave the
        // method.
        try {
            //
            // Obtener intervalos YTD
            //
            IInterval ytdInterval = data.getYtdInt();
            // One-day slices of the YTD range are built only to count them.
            IntervalCutterDefault cutterDefaultAux = new IntervalCutterDefault(ytdInterval, TimeMetric.DAY, 1);
            int size = cutterDefaultAux.getIntervalList().size();
            // The count replaces 1 as the third argument. A YTD range that yields 120 daily slices
            // produces a cutter built with TimeMetric.DAY and 120.
            IntervalCutterDefault cutterDefault = new IntervalCutterDefault(ytdInterval, TimeMetric.DAY, size);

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
            Metricas metrica = metricasDao.findMetricasByCode(Metrica.ytd.getCode());

            // Skipped whenever the calculation threw, so partial results are never stored.
            serviceRendimiento.persist(rendimiento, metrica, data.getReportRendimiento());
        } catch (ServiceRendimientoConfException | ServiceDataException ex) {
            // Unlike the MTD and week variants, no depth argument is passed here; the text is
            // logged and the exception is not rethrown.
            String stackTrace = SUtilException.getStackTrace(ex);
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
    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator) {

        // Straight delegation to the shared service with all arguments unchanged.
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
        // The service name is the simple class name of this bean.
        return this.getClass().getSimpleName();
    }
}
