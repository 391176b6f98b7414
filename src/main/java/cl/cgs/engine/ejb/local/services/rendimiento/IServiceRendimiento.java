/*
 * Contract for a rendimiento report variant: create builds and stores the report for one time
 * granularity, and calculateRendimiento turns per-date production and usage-time metrics over a
 * list of intervals into a JSON array.
 */
package cl.cgs.engine.ejb.local.services.rendimiento;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.json.JsonArray;

public interface IServiceRendimiento {

    public void create(AutomatedReportsBeanServiceData data);

    public JsonArray calculateRendimiento(Subsystem ss, Subsystem ssUsage, Map<Date, Double> prodMap, List<IInterval> intervalList, double humedadRendimiento, ISsMetric metric, ISsPropagator propagator);

}
