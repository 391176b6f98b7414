/*
 * Builds the usage TPKpi by asking the injected node-list creator for nodes using the Usage
 * indicator. It then labels the result with code "U", name "Usage" and the request's metric.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.TPKpiNodeCreatorList;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpiNode;
import cl.cgs.rmes.historicCore.indicator.Usage;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class TPKpiCreatorU implements ITPKpiCreator {

    @EJB
    TPKpiNodeCreatorList tpKpiNodeCreator;

    @Override
    public TPKpi create(ServiceCreatorData _scd) {
        List<TPKpiNode> nodes = tpKpiNodeCreator.create(_scd, Usage.getInstance());
        // TPKpiCreatorFactory matches on the code "U". "Usage" is only the display name stored in
        // the TPKpi.
        return new TPKpi(ITPKpiCreator.U, ITPKpiCreator.U_NAME, _scd.getMetrica(), nodes);
    }

}
