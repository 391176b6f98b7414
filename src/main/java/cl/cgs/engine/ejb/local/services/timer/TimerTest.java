/*
 * A test singleton whose timer would fire every two seconds and whose timeout holds its thread in
 * a long sleep loop while logging thread details. init builds the timer only when the local flag
 * activo is true; otherwise startup only logs that the test timer is disabled. cancel, restart and
 * getAllTimersInfo follow the same pattern as TimerAutomaticCalculation, and getInfo lists only
 * timers whose info is a TimerTest.
 */
package cl.cgs.engine.ejb.local.services.timer;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.develop.DevelopConf;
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
public class TimerTest {

    private static final transient ILogger LOG = new LoggerWrapper(TimerTest.class);

    @Resource
    private TimerService timerService;

    @EJB
    private ConfigurationServerBean configurationServerBean;

    @EJB
    private DevelopConf developConf;

    private Timer timer;

    public Timer getTimer() {
        return timer;
    }

    @Timeout
    public void timeout(Timer timer) {
        LOG.info("Start Timer: Test! ");

        // The loop runs 30 times with a 600000 ms sleep, i.e. 30 × 10 minutes = 5 hours on the
        // container thread before the end message is logged.
        try {
            Thread currentThread = Thread.currentThread();
            for (int i = 0; i < 30; i++) {
                String msg = "ID del hilo actual: " + currentThread.getId()
                        + " Nombre del hilo actual: " + currentThread.getName()
                        + " Prioridad del hilo actual: " + currentThread.getPriority()
                        + " Estado del hilo actual: " + currentThread.getState()
                        + "Adormir por 10 minutos";
                LOG.info(msg);
                Thread.sleep(600000);
            }
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        LOG.info("END Timer: Test! ");
    }

    public void cancel() {
        Collection<Timer> allTimers = timerService.getAllTimers();
        for (Timer t : allTimers) {
            if (t.getInfo() instanceof TimerTest) {
                LOG.info("Cancelando timer: " + t.getInfo());
                t.cancel();
            }
        }
        // Clearing the field lets the following init create a timer again.
        timer = null;

    }

    /**
     * restart depends on cancel clearing the timer field first, since init skips creation whenever
     * that field is non-null.
     */
    public void restart() {
        cancel();
        init();
    }

    @PostConstruct
    public void init() {

        // activo is a fixed local value, so as written only the else branch runs and no timer is
        // created at startup.
        boolean activo = false;

        if (activo) {
            LOG.info("******************* TIMER DE PRUEBA ACTIVO **************************");

            LOG.info("******************* SETTING UP SCHEDULER **************************");
            String timeZoneId = configurationServerBean.getTimeZoneId();
            TimeZone.setDefault(TimeZone.getTimeZone(timeZoneId));

            // Creating Schedule Expression
            ScheduleExpression se = new ScheduleExpression();
            se.timezone(timeZoneId)
                    .month("*")
                    .dayOfMonth("*")
                    .year("*")
                    .hour("*")
                    .minute("*")
                    .second("*/2");
            // Createtimer
            TimerConfig tc = new TimerConfig(new TimerInfoAutomaticCalculation(), false);

            // Checks if the timer exists
            if (timer == null) {
                LOG.info("Creando nuevo TimerTest");
                timer = timerService.createCalendarTimer(se, tc);
            } else {
                LOG.info("TimerTest actualmente en funcionamiento, no se crea uno nuevo");
            }

        } else {
            LOG.info("******************* TIMER DE PRUEBA DESACTIVADO **************************");

        }

    }

    public String getAllTimersInfo() {
        Collection<Timer> allTimers = timerService.getAllTimers();
        JSONArray array = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        // Same layout as in TimerAutomaticCalculation: a count object first, then schedule, info
        // and remaining time for each timer.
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

    public String getInfo() {
        Collection<Timer> allTimers = timerService.getAllTimers();

        JSONArray array = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        // The first element is an empty JSON object, so timer entries start at index 1, matching
        // the position they take in getAllTimersInfo.
        array.put(jSONObject);
        for (Timer t : allTimers) {
            if (t.getInfo() instanceof TimerTest) {

                JSONObject timerJSONObject = new JSONObject();
                timerJSONObject.put("Schedule", t.getSchedule());
                timerJSONObject.put("info", t.getInfo());
                timerJSONObject.put("TimeRemaining", t.getTimeRemaining());
                array.put(timerJSONObject);
            }

        }

        return array.toString();
    }
}
