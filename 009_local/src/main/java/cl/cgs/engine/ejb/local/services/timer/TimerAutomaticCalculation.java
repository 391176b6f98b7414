/*
 * Schedules a daily, non-persistent EJB calendar timer at startup that runs the automatic data
 * update and calculation through FCWebServiceBean. init reads the time zone, hour and minute from
 * ConfigurationServerBean and creates a timer only while the cached timer field is null. cancel
 * clears the timers carrying a TimerInfoAutomaticCalculation info and resets that field, so
 * restart applies new settings by cancelling first. getAllTimersInfo reports all timers as JSON.
 */
package cl.cgs.engine.ejb.local.services.timer;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.TimeZone;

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
public class TimerAutomaticCalculation {

    private static final transient ILogger LOG = new LoggerProcessTracker();
    
    @Resource
    private TimerService timerService;
    
    @EJB
    private ConfigurationServerBean configurationServerBean;
    
    @EJB
    FCWebServiceBean fCWebServiceBean;

    /**
     * Set only by init; while it is non-null, init will not create another timer.
     */
    private Timer timer;

    public Timer getTimer() {
        return timer;
    }

    @Timeout
    public void timeout(Timer timer) {
        LOG.info("Timer: Perform Automatic Calculation! ");
        fCWebServiceBean.performAutomaticDataUpdateAndCalculate();

    }

    /**
     * Selects timers by info type rather than by the cached handle, because getAllTimers returns
     * the active timers of every bean in the module, not just this one's.
     */
    public void cancel() {
        Collection<Timer> allTimers = timerService.getAllTimers();
        for (Timer t : allTimers) {
            if (t.getInfo() instanceof TimerInfoAutomaticCalculation) {
                LOG.info("Cancelando timer: " + t.getInfo());
                t.cancel();
            }
        }
        timer = null;
    }

    /**
     * cancel must run first because it nulls timer; otherwise init would keep the old schedule.
     */
    public void restart() {
        cancel();
        init();
    }

    @PostConstruct
    public void init() {
        LOG.info("******************* SETTING UP SCHEDULER **************************");
        String timeZoneId = configurationServerBean.getTimeZoneId();
        // Changes the default time zone of the whole JVM, not just this bean's schedule.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
        String hour = configurationServerBean.getTimerConfigHour();
        String minute = configurationServerBean.getTimerConfigMinute();

        ScheduleExpression se = new ScheduleExpression();
        // Fires every day at the configured hour and minute, at second 0; for example, hour "3"
        // and minute "30" give 03:30:00 in the configured zone.
        se.timezone(timeZoneId).month("*").dayOfMonth("*").year("*").hour(hour).minute(minute).second("0");

        // false makes the timer non-persistent, so it does not survive a server restart and is
        // recreated by init at startup.
        TimerConfig tc = new TimerConfig(new TimerInfoAutomaticCalculation(), false);
        if (timer == null) {
            LOG.info("Creando nuevo TimerAutomaticCalculation");
            timer = timerService.createCalendarTimer(se, tc);
        } else {
            LOG.info("TimerAutomaticCalculation actualmente en funcionamiento, no se crea uno nuevo");
        }
    }

    public String getAllTimersInfo() {
        Collection<Timer> allTimers = timerService.getAllTimers();
        JSONArray array = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        // The first array element holds only the timer count, and one object per timer follows it.
        jSONObject.put("Cantidad de Timers", allTimers.size());
        array.put(jSONObject);
        for (Timer t : allTimers) {
            JSONObject timerJSONObject = new JSONObject();
            timerJSONObject.put("Schedule", t.getSchedule());
            timerJSONObject.put("info", t.getInfo());
            timerJSONObject.put("TimeRemaining", t.getTimeRemaining());
            array.put(timerJSONObject);
        }
        return array.toString();
    }
}
