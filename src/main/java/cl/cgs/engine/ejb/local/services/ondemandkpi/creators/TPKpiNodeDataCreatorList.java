/*
 * Computes one KPI value per interval for a single node. It looks up the node's propagation data
 * in the processor map and runs the configured metric on each interval. It pairs each result with
 * the interval's formatted start and end times.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNodeData;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;

@Stateless
public class TPKpiNodeDataCreatorList {
    
    
    public List<TPKpiNodeData> create(IMesNode mesNode, ServiceCreatorData scd, AIndicator indicator,List<IInterval> intervals){
        // A new formatter on each call keeps SimpleDateFormat instances unshared, since that class
        // is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        List<TPKpiNodeData> list = new ArrayList<>();
        ISsMetric metric = MetricFactory.getMetric(scd.getConf());
        // The node is the map key. The cast requires the stored value to be an
        // RmesPropagationData, or a ClassCastException is thrown.
        RmesPropagationData pdata = (RmesPropagationData) scd.getSpdata().getProcessor().getMap().get(mesNode);
        for(IInterval interval : intervals){
            // One metric object is reused for every interval, so its result must be read with get
            // before the next calculate call overwrites it.
            metric.calculate(pdata, interval);
            // Both ends are formatted as day-month-year with a 24-hour time.
            TPKpiNodeData nodeData = new TPKpiNodeData(sdf.format(interval.getFromAsDate()),
                    sdf.format(interval.getToAsDate()), metric.get(indicator));
            list.add(nodeData);
        }
        return list;
    }
    
}
