/*
 * Produces one TPKpi per KPI code in the request. For each code it asks the injected factory for a
 * creator and hands that creator the whole shared ServiceCreatorData.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi.ITPKpiCreator;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi.TPKpiCreatorFactory;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class TPKpiCreatorList {
    
    @EJB
    TPKpiCreatorFactory  tpKpiFactory;
    
    public List<TPKpi> create(ServiceCreatorData scd){
        List<TPKpi> list = new ArrayList<>();
        // The result follows the iteration order of the supplied set, and an empty set gives an
        // empty list.
        for(String kpi : scd.getKpiSet()){
            ITPKpiCreator tpKpiCreator = tpKpiFactory.createKpiCreator(kpi);
            TPKpi create = tpKpiCreator.create(scd);
            list.add(create);
        }
        return list;
    }
    
}
