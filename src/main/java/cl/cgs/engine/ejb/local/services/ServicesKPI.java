/*
 * Stateless EJB facade that forwards KPI and report requests to two injected beans and returns
 * their results. It holds no state of its own beyond the container-injected references and a
 * static logger. Only the forced report adds logic: it converts the date to a Calendar and turns
 * engine runtime failures into false.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.ServicesKPIRequest;

import java.util.Calendar;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServicesKPI {

    /**
     * Package-private and injected by the container; both
     * performAutomaticDataUpdateAndCalculateForSuite overloads delegate to it.
     */
    @EJB
    FCWebServiceBean fCWebServiceBean;

    @EJB
    private IAutomatedReportsLocal automatedReports;

    private static final ILogger LOG = new LoggerWrapper(ServicesKPI.class);

    /**
     * Has no effect beyond a debug log entry.
     */
    public void test() {
        LOG.debug("ServicesKPI -> test");
    }

    /**
     * Delegates directly. The result comes unchanged from the automated reports bean.
     */
    public Boolean triggerCKPIAndSystemicImpact(ServicesKPIRequest request) {
        return this.automatedReports.triggerCKPIAndSystemicImpact(request);
    }

    public boolean performAutomaticDataUpdateAndCalculateForSuite(ServicesKPIRequest request) {
        return this.fCWebServiceBean.performAutomaticDataUpdateAndCalculateForSuite(request);
    }

    /**
     * Takes no request, unlike the overload above; the result still comes straight from the bean.
     */
    public boolean performAutomaticDataUpdateAndCalculateForSuite() {
        return this.fCWebServiceBean.performAutomaticDataUpdateAndCalculateForSuite();
    }

    /**
     * Only EngineRuntimeException becomes false. Other exceptions propagate, and a null date fails
     * before the report runs.
     */
    public boolean foreceReport(int idPlanta, int level, Date to) {
        try {
            // getInstance starts at the current time in the default zone; setTime then moves it to
            // the instant of to, so only the zone and locale come from defaults.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(to);

            automatedReports.automaticReportsForce(idPlanta, level, calendar);
            // Reached only when the forced report returns without throwing.
            return true;
        } catch (EngineRuntimeException e) {
            // Logged at debug level only, so callers see just the false result.
            LOG.debug("ServicesKPI -> foreceReport failed for plant " + idPlanta + ", level " + level + ": " + e);
        }
        return false;
    }
}
