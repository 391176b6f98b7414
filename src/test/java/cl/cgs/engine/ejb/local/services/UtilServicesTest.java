package cl.cgs.engine.ejb.local.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.services.exceptions.ServiceException;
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
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Week windows of the weekly JK, OEE and failure-mode reports, day windows of a week and month
 * windows (with the month-to-date tail) of the reports.
 */
class UtilServicesTest {

    private static Locale locale;

    @BeforeAll
    static void sundayFirstWeeks() {
        locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterAll
    static void restore() {
        Locale.setDefault(locale);
    }

    private static Date date(int day, int hour) {
        return new GregorianCalendar(2024, Calendar.JANUARY, day, hour, 0).getTime();
    }

    @Test
    void weeksStartOnTheConfiguredDayAndATrailingWeekCoversTheEnd() throws ServiceException {
        UtilServices utilServices = new UtilServices();

        // Wednesday 3rd to Wednesday 24th, weeks from Monday: whole weeks 1-8, 8-15, 15-22 and the
        // end lies in the calendar week of the 22nd, so nothing is appended.
        List<IInterval> weeks = utilServices.createWeekIntervals(date(3, 7), date(24, 7), Calendar.MONDAY);
        assertEquals(3, weeks.size());
        assertEquals(date(1, 7), weeks.get(0).getFromAsDate());
        assertEquals(date(22, 7), weeks.get(2).getToAsDate());

        // An end past that calendar week gets one more week from the last end.
        weeks = utilServices.createWeekIntervals(date(3, 7), date(29, 3), Calendar.MONDAY);
        assertEquals(4, weeks.size());
        assertEquals(date(22, 7), weeks.get(3).getFromAsDate());
        assertEquals(date(29, 7), weeks.get(3).getToAsDate());
    }

    @Test
    void noWholeWeekIsAServiceException() {
        assertThrows(ServiceException.class,
                () -> new UtilServices().createWeekIntervals(date(3, 7), date(5, 7), Calendar.MONDAY));
    }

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

    /**
     * The cut days are taken from today's day, one after and one before it, so that both branches
     * run on every day of the month (a cut day of 0 or 32 is read as the calendar reads it).
     */
    @Test
    void closedMonthsPlusMonthToDate() throws ReflectiveOperationException {
        Calendar today = Calendar.getInstance();
        int day = today.get(Calendar.DAY_OF_MONTH);
        Date todayAtHour = DateUtilities.setHour(today.getTime(), "08:00:00");
        Date from = new GregorianCalendar(2024, Calendar.JANUARY, 25, 8, 0).getTime();
        Date to = new GregorianCalendar(2024, Calendar.APRIL, 25, 8, 0).getTime();
        UtilServices utilServices = utilServices();

        // Cut day after today: the month to date runs from the end of the last closed month.
        List<IInterval> months = utilServices.createMonthIntervals(IntervalFactory.create(from, to), planta(day + 1));
        assertEquals(4, months.size());
        assertEquals(to, months.get(3).getFromAsDate());
        assertEquals(todayAtHour.getTime() / 1000, months.get(3).getToAsDate().getTime() / 1000);

        // Cut day before today: the month to date runs from this month's cut day.
        months = utilServices.createMonthIntervals(IntervalFactory.create(from, to), planta(day - 1));
        Calendar cut = Calendar.getInstance();
        cut.set(Calendar.DAY_OF_MONTH, day - 1);
        assertEquals(4, months.size());
        assertEquals(DateUtilities.setHour(cut.getTime(), "08:00:00").getTime() / 1000, months.get(3).getFromAsDate().getTime() / 1000);

        // No whole month and today is the cut day: nothing to report.
        IInterval oneDay = IntervalFactory.create(from, new Date(from.getTime() + 86_400_000L));
        assertNull(utilServices.createMonthIntervals(oneDay, planta(day)));

        // No whole month and today is before the cut day: no month either.
        assertTrue(utilServices.createMonthIntervals(oneDay, planta(day + 1)).isEmpty());
    }
}
