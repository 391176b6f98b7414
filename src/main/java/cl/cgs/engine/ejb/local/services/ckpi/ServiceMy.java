/*
 * Runs the KPI calculation for the my interval and my indicator parameters held in the shared
 * report data. It passes both, together with the data itself, to the common KPI service.
 */
package cl.cgs.engine.ejb.local.services.ckpi;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceMy implements IServiceReportCreator {

    @EJB
    ServiceCkpi serviceCkpi;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        IInterval myInt = data.getMyInt();
        IndicatorsParameters my = data.getMy();
        // No try/catch here, so any failure from the KPI service propagates to the caller.
        serviceCkpi.create(data, myInt, my);
    }

    @Override
    public String getServiceName() {
        // Uses the simple class name as the service name, like the other report creators.
        return getClass().getSimpleName();
    }
}
