/*
 * Produces the month-based failure-mode report by delegating the whole run data to the shared
 * failure-mode service, which does the calculation and saving.
 */
package cl.cgs.engine.ejb.local.services.failuremode;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceFailureModeJKMonth implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    ServiceFailureMode serviceFailureMode;

    
    /**
     * There is no try/catch here, so anything thrown by the delegate reaches the caller, unlike
     * the creators that log and swallow.
     */
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // The monthly intervals, the report and its parameter row are taken from data there.
        serviceFailureMode.failureModeJackKnifeSaveByMonth(data);
    }        
    
    @Override
    public String getServiceName() {
        return getClass().getSimpleName();
    } 
    
}//ServiceFailureModeJKMonth
