/*
 * Checks ValidatorDate.validate(start date, hour, end date, day limit) only through whether it
 * throws ValidationException: accepted periods must not throw, and each malformed, reversed,
 * empty, too long or future period must throw.
 */
package cl.cgs.engine.ejb.local.services.validation;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ValidatorDateTest {

    private final ValidatorDate validator = new ValidatorDate();

    @Test
    void acceptsAPastPeriodWithinTheRange() {
        // A 30-day March period passes when the limit is -1.
        assertDoesNotThrow(() -> validator.validate("01-03-2024", "08:00:00", "31-03-2024", -1));
        // 1 to 5 March spans four days and passes with a limit of 4, so a span equal to the limit
        // is allowed.
        assertDoesNotThrow(() -> validator.validate("01-03-2024", "08:00:00", "05-03-2024", 4));
    }

    @ParameterizedTest
    @CsvSource({
        "2024-03-01, 08:00:00, 31-03-2024, -1",  // wrong date format
        "01-03-24, 08:00:00, 31-03-2024, -1",    // two-digit year
        "30-02-2024, 08:00:00, 31-03-2024, -1",  // date that does not exist
        "01-03-2024, 8:00, 31-03-2024, -1",      // wrong hour format
        "01-03-2024, 25:00:00, 31-03-2024, -1",  // hour that does not exist
        "31-03-2024, 08:00:00, 01-03-2024, -1",  // end before start
        "01-03-2024, 08:00:00, 01-03-2024, -1",  // empty period
        "01-03-2024, 08:00:00, 31-03-2024, 10",  // more days than allowed
    })
    void rejects(String inicio, String hora, String termino, int maxDayRange) {
        // Every row of the table must throw.
        assertThrows(ValidationException.class, () -> validator.validate(inicio, hora, termino, maxDayRange));
    }

    @Test
    void rejectsADateAfterToday() {
        // Tomorrow in the JVM's default zone, written dd-MM-yyyy like the accepted rows, so the
        // future end date is the only thing that can cause the rejection.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String fecha = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow.getTime());
        assertThrows(ValidationException.class, () -> validator.validate("01-03-2024", "08:00:00", fecha, -1));
    }
}
