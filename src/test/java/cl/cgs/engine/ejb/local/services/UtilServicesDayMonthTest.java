package cl.cgs.engine.ejb.local.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Day windows of a week and month windows (with the month-to-date tail) of the reports.
 */
class UtilServicesDayMonthTest {

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static UtilServices utilServices() throws ReflectiveOperationException {
        ConfigurationServerBean csb = new ConfigurationServerBean();
        set(csb, "serverConfigController", new ServerConfigController() {
            @Override
            public ServerConfig findByName(String name) {
                ServerConfig sc = new ServerConfig();
                sc.setValue("{\"daysOffsetAutomaicCalc\":-1}");
                return sc;
            }
        });
        UtilServices utilServices = new UtilServices();
        set(utilServices, "csb", csb);
        return utilServices;
    }

    private static Plantas planta(int diaCorte) {
        Plantas p = new Plantas();
        p.setDiaCorte(diaCorte);
        p.setHoraReporte("08:00:00");
        return p;
    }

    @Test
    void daysOfAWeekCountedBack() throws ReflectiveOperationException {
        List<IInterval> days = utilServices().createDaysIntervalForWeek("08:00:00", Calendar.MONDAY, 2);

        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.add(Calendar.DATE, -14);
        assertEquals(7, days.size());
        assertEquals(DateUtilities.setHour(monday.getTime(), "08:00:00"), days.get(0).getFromAsDate());
        monday.add(Calendar.DATE, 7);
        assertEquals(DateUtilities.setHour(monday.getTime(), "08:00:00"), days.get(6).getToAsDate());
    }

    @Test
    void closedMonthsPlusMonthToDate() throws ReflectiveOperationException {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        Date todayAtHour = DateUtilities.setHour(today.getTime(), "08:00:00");
        Date from = new GregorianCalendar(2024, Calendar.JANUARY, 25, 8, 0).getTime();
        Date to = new GregorianCalendar(2024, Calendar.APRIL, 25, 8, 0).getTime();
        UtilServices utilServices = utilServices();

        // Cut day after today: the month to date runs from the end of the last closed month.
        List<IInterval> months = utilServices.createMonthIntervals(IntervalFactory.create(from, to), planta(Math.min(day + 1, 28)));
        if (day < 28) {
            assertEquals(4, months.size());
            assertEquals(to, months.get(3).getFromAsDate());
            assertEquals(todayAtHour.getTime() / 1000, months.get(3).getToAsDate().getTime() / 1000);
        }

        // Cut day before today: the month to date runs from this month's cut day.
        if (day > 1) {
            months = utilServices.createMonthIntervals(IntervalFactory.create(from, to), planta(day - 1));
            Calendar cut = Calendar.getInstance();
            cut.set(Calendar.DAY_OF_MONTH, day - 1);
            assertEquals(4, months.size());
            assertEquals(DateUtilities.setHour(cut.getTime(), "08:00:00").getTime() / 1000, months.get(3).getFromAsDate().getTime() / 1000);
        }

        // No whole month and today is the cut day: nothing to report.
        assertNull(utilServices.createMonthIntervals(IntervalFactory.create(from, new Date(from.getTime() + 86_400_000L)), planta(day)));
    }
}
