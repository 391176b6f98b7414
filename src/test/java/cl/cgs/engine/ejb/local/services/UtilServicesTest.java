package cl.cgs.engine.ejb.local.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.ejb.local.services.exceptions.ServiceException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Week windows of the weekly JK, OEE and failure-mode reports.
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
}
