/*
 * Builds the McCount TPKpi from the nodes the injected node-list creator returns for the McCount
 * indicator. It labels them with the McCount code and name and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.McCount;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorMcCount implements ITPKpiCreator {

    @EJB
    TPKpiNodeCreatorList tpKpiNodeCreator;

    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        // Code and display name are the same text here, so either one matches the case
        // TPKpiCreatorFactory uses to select this bean.
        List<TPKpiNode> nodes = tpKpiNodeCreator.create(_scd, McCount.getInstance());
        return new TPKpi(ITPKpiCreator.MC_COUNT, ITPKpiCreator.MC_COUNT_NAME, _scd.getMetrica(), nodes);
    }

}
