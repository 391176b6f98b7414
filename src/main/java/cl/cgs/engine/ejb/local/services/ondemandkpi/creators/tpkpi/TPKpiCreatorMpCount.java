/*
 * Builds the MpCount TPKpi by passing the request data and the MpCount indicator to the injected
 * node-list creator. It then wraps the nodes with the MpCount labels and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.MpCount;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorMpCount implements ITPKpiCreator {

    @EJB
    TPKpiNodeCreatorList tpKpiNodeCreator;

    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        List<TPKpiNode> nodes = tpKpiNodeCreator.create(_scd, MpCount.getInstance());
        return new TPKpi(ITPKpiCreator.MP_COUNT, ITPKpiCreator.MP_COUNT_NAME, _scd.getMetrica(), nodes);
    }

}
