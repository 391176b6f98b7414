/*
 * Builds the MTTR TPKpi by handing the request data and the Mttr indicator to the injected
 * node-list creator. It then labels the returned nodes with "MTTR" and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.Mttr;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorMTTR implements ITPKpiCreator {

    @EJB
    TPKpiNodeCreatorList tpKpiNodeCreator;

    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        // The order and contents of the nodes come entirely from the node-list creator. This bean
        // only adds the labels.
        List<TPKpiNode> nodes = tpKpiNodeCreator.create(_scd, Mttr.getInstance());
        return new TPKpi(ITPKpiCreator.MTTR, ITPKpiCreator.MTTR_NAME, _scd.getMetrica(), nodes);
    }

}
