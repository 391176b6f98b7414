/*
 * Keeps one daily calendar timer that triggers the automatic data update and calculation in
 * FCWebServiceBean. init reads the time zone, hour and minute from ConfigurationServerBean, makes
 * that zone the JVM-wide default, and creates a non-persistent timer tagged with a
 * TimerInfoAutomaticCalculation. The timer field records that the timer exists, so init does not
 * create a second one. cancel removes every timer carrying that info type and clears the field,
 * which is why restart calls it before init.
 */
package cl.cgs.engine.ejb.local.services.timer;

import cl.cgs.engine.ejb.FCWebServiceBean;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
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
public class TimerAutomaticCalculation {
    
    private static final transient ILogger LOG = new LoggerWrapper(TimerAutomaticCalculation.class);

    @Resource
    private TimerService timerService;

    @EJB
    private ConfigurationServerBean configurationServerBean;

    @EJB
    FCWebServiceBean fCWebServiceBean;

    /**
     * Non-null once init has created the timer; cancel resets it so a later init can create a new
     * one.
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

    public void cancel() {
        Collection<Timer> allTimers = timerService.getAllTimers();
        for (Timer t : allTimers) {
            // Matches by the info object's type, so any timer tagged with
            // TimerInfoAutomaticCalculation is cancelled, including one created by TimerTest,
            // which uses the same info type.
            if (t.getInfo() instanceof TimerInfoAutomaticCalculation) {
                LOG.info("Cancelando timer: " + t.getInfo());
                t.cancel();
            }
        }
        timer = null;

    }

    public void restart() {
        cancel();
        init();
    }

    @PostConstruct
    public void init() {
        LOG.info("******************* SETTING UP SCHEDULER **************************");
        // Setting hour configuration
        String timeZoneId = configurationServerBean.getTimeZoneId();
        // TimeZone.setDefault changes the default for the whole JVM, affecting every Calendar and
        // date formatting that relies on it, not only this timer.
        TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));
        String hour = configurationServerBean.getTimerConfigHour();
        String minute = configurationServerBean.getTimerConfigMinute();

        // Creating Schedule Expression
        ScheduleExpression se = new ScheduleExpression();
        // Fires every day at the configured hour and minute, second 0, in that zone; e.g. hour "2"
        // and minute "30" give 02:30:00 daily.
        se.timezone(timeZoneId)
                .month("*")
                .dayOfMonth("*")
                .year("*")
                .hour(hour)
                .minute(minute)
                .second("0");
        // Createtimer
        TimerConfig tc = new TimerConfig(new TimerInfoAutomaticCalculation(), false);
        // The TimerConfig above passes false, so the timer is non-persistent and does not survive
        // a server restart; the startup call to init creates it again.
        LOG.info("Hora de inicio del Timer: " + hour + ":" + minute);

        // Checks if the timer exists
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
        // The first array element only holds the timer count; one element per timer follows with
        // schedule, info and remaining time.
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
