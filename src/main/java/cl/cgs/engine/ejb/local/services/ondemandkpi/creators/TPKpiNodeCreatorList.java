/*
 * Builds the per-node part of a KPI. It cuts the request interval once by the period code, then
 * has TPKpiNodeDataCreatorList compute the data series for each requested node over those
 * intervals.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import cl.cgs.engine.ejb.local.services.ondemandkpi.ODKIntervalCreator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNodeData;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class TPKpiNodeCreatorList {
    
    @EJB
    TPKpiNodeDataCreatorList tpKpiNodeDataCreator;
    
    public List<TPKpiNode> create(ServiceCreatorData scd, AIndicator indicator){

       List<TPKpiNode> nodes = new ArrayList<>();
       
       // The intervals are computed once, before the loop, and the same list is shared by every
       // node. Every node's series therefore has the same time slices.
       List<IInterval> intervals = new ODKIntervalCreator().create(scd.getMetrica(), scd.getSpdata().getInterval());
       for(IMesNode mesNode : scd.getSpdata().getNodes()){
           List<TPKpiNodeData> data = tpKpiNodeDataCreator.create(mesNode, scd, indicator, intervals);
           // Each node is labelled with its nickname and name, next to the series computed for it.
           TPKpiNode node = new TPKpiNode(mesNode.getNickname(),mesNode.getName(),data);
           nodes.add(node);
       }
       
       return nodes;
       
    }
    
}
