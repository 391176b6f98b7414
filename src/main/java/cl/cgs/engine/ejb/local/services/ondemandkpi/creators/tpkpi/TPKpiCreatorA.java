/*
 * Builds the availability TPKpi. It asks the injected node-list creator for nodes using the Avail
 * indicator, then labels the result with code "A", display name "Avail" and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.Avail;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorA implements ITPKpiCreator {

    @EJB
    TPKpiNodeCreatorList tpKpiNodeCreator;
    
    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        // The indicator instance is the only argument that differs among the sibling creator
        // beans.
        List<TPKpiNode> nodes = tpKpiNodeCreator.create(_scd, Avail.getInstance());
        return new TPKpi(ITPKpiCreator.A, ITPKpiCreator.A_NAME, _scd.getMetrica(), nodes);
    }

}
