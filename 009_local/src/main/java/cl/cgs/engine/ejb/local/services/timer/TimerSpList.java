/*
 * Creates a daily, non-persistent calendar timer at startup that calls the stored procedure
 * sp_update_list_indicators through AuxController. Its hour and minute come from the
 * stored-procedure settings of ConfigurationServerBean, and it uses the same time zone setting as
 * the automatic calculation timer. It offers no cancel or restart.
 */
package cl.cgs.engine.ejb.local.services.timer;

import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.jpa.controller.AuxController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.ScheduleExpression;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;

@Singleton
@Startup
public class TimerSpList {

    private static final transient ILogger LOG = new LoggerProcessTracker();
    private Timer timer;

    @EJB
    private AuxController auxController;

    @EJB
    private ConfigurationServerBean configurationServerBean;

    @Resource
    private TimerService timerService;

    @Timeout
    public void timeout(Timer timer) {
        LOG.info("Timer: Perform Automatic Calculation! ");
        // Each expiry runs the procedure once, with no arguments.
        auxController.executeProcedureNoParameters("sp_update_list_indicators");

    }

    @PostConstruct
    public void init() {
        String hour = configurationServerBean.getSpTimerConfigHour();
        String minute = configurationServerBean.getSpTimerConfigMinute();

        ScheduleExpression se = new ScheduleExpression();
        String timeZoneId = configurationServerBean.getTimeZoneId();
        // Uses the same daily pattern as the calculation timer: the configured hour and minute, at
        // second 0, in the configured zone.
        se.timezone(timeZoneId).month("*").dayOfMonth("*").year("*").hour(hour).minute(minute).second("0");

        TimerConfig tc = new TimerConfig(new TimerInfoSpList(), false);
        // timer is assigned only here, so this guard matters only if init is called again on the
        // same instance.
        if (timer == null) {
            LOG.info("Creando nuevo TimerInfoSpList");
            timer = timerService.createCalendarTimer(se, tc);
        } else {
            LOG.info("TimerInfoSpList actualmente en funcionamiento, no se crea uno nuevo");
        }
    }
}
