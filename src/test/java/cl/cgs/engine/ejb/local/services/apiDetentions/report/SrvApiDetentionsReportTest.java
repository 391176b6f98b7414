/*
 * Checks that loadDates turns start and end dates in dd-MM-yyyy form, plus optional hours, into a
 * two-element Date array, and that it throws ValidationException for bad or empty periods. Without
 * hours the end moves to midnight after the end date. With hours both bounds are those times. A
 * missing hour may be null or an empty string.
 */
package cl.cgs.engine.ejb.local.services.apiDetentions.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.ejb.local.services.validation.ValidationException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SrvApiDetentionsReportTest {

    private final SrvApiDetentionsReport report = new SrvApiDetentionsReport();

    private static String format(Date date) {
        // The pattern matches the input dates and adds the time, so the day rollover and the hours
        // can both be checked.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(date);
    }

    @Test
    void withoutHoursThePeriodCoversWholeDays() throws ValidationException {
        Date[] dates = report.loadDates("01-03-2024", "03-03-2024", null, "");
        assertEquals("01-03-2024 00:00:00", format(dates[0]));
        // The end date 03-03 becomes 04-03 at 00:00, so the whole last day is inside the period.
        assertEquals("04-03-2024 00:00:00", format(dates[1]));
        // A single day is a valid period.
        dates = report.loadDates("29-02-2024", "29-02-2024", null, null);
        // 29-02-2024 is a leap day, so the next day is 01-03.
        assertEquals("01-03-2024 00:00:00", format(dates[1]));
    }

    @Test
    void hoursBoundThePeriod() throws ValidationException {
        Date[] dates = report.loadDates("01-03-2024", "01-03-2024", "08:00:00", "20:30:00");
        assertEquals("01-03-2024 08:00:00", format(dates[0]));
        assertEquals("01-03-2024 20:30:00", format(dates[1]));
    }

    @ParameterizedTest
    @CsvSource({
        "2024-03-01, 03-03-2024, , ",                  // wrong date format
        "01-03-2024, 31-02-2024, , ",                  // date that does not exist
        "01-03-2024, 03-03-2024, 8h, ",                // wrong hour format
        "03-03-2024, 01-03-2024, , ",                  // end before start
        "01-03-2024, 01-03-2024, 10:00:00, 10:00:00",  // empty period
    })
    void rejects(String inicio, String fin, String horaInicio, String horaFin) {
        assertThrows(ValidationException.class, () -> report.loadDates(inicio, fin, horaInicio, horaFin));
    }
}
