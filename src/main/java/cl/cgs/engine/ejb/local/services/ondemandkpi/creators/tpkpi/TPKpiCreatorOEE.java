/*
 * Builds the OEE TPKpi by handing the request data and the Oee indicator to the injected node-list
 * creator. It then wraps the nodes with "OEE" labels and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.Oee;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorOEE implements ITPKpiCreator {
    
    @EJB private TPKpiNodeCreatorList tpKpiNodeCreatorList;
    
    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        List<TPKpiNode> nodes = tpKpiNodeCreatorList.create(_scd, Oee.getInstance());
        return new TPKpi(ITPKpiCreator.OEE, ITPKpiCreator.OEE_NAME, _scd.getMetrica(), nodes);
    }
    
}
