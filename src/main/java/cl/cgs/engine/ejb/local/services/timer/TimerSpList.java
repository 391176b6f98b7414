/*
 * Schedules a daily, non-persistent calendar timer that runs the stored procedure
 * sp_update_list_indicators through AuxController. Hour and minute come from the sp-specific
 * configuration values, while the time zone is the shared one, which init also sets as the JVM
 * default. Unlike TimerAutomaticCalculation, it has no cancel or restart, so no method here
 * removes the timer once created.
 */
package cl.cgs.engine.ejb.local.services.timer;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.jpa.controller.AuxController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.DependsOn;
import javax.ejb.EJB;
import javax.ejb.ScheduleExpression;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerService;

@Startup
@DependsOn("SchemaInitializer")
@Singleton
public class TimerSpList {

    private static final transient ILogger LOG = new LoggerWrapper(TimerSpList.class);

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
        // Runs the procedure with no parameters; the timer argument is not used.
        auxController.executeProcedureNoParameters("sp_update_list_indicators");
    }

    @PostConstruct
    public void init() {

        String hour = configurationServerBean.getSpTimerConfigHour();
        String minute = configurationServerBean.getSpTimerConfigMinute();

        ScheduleExpression se = new ScheduleExpression();
        String timeZoneId = configurationServerBean.getTimeZoneId();
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
        se.timezone(timeZoneId)
                .month("*")
                .dayOfMonth("*")
                .year("*")
                .hour(hour)
                .minute(minute)
                .second("0");

        TimerConfig tc = new TimerConfig(new TimerInfoSpList(), false);
        // Checks if the timer exists
        if (null == timer) {
            LOG.info("Creando nuevo TimerInfoSpList");
            timer = timerService.createCalendarTimer(se, tc);
        } else {
            LOG.info("TimerInfoSpList actualmente en funcionamiento, no se crea uno nuevo");
        }
    }
}
