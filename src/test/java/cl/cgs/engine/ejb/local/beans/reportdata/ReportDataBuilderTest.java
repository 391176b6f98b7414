package cl.cgs.engine.ejb.local.beans.reportdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

/**
 * Close-date periods of the CKPI / systemic impact / raw detention reports: the week ending on a
 * date (the month and year windows are those of ReportWindowsTest).
 */
class ReportDataBuilderTest {

    @Test
    void weekEndingOnADate() throws ParseException {
        Plantas p = new Plantas();
        p.setHoraReporte("08:00:00");
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        IInterval week = ReportDataBuilder.weekEndingOn("10-03-2024", p);
        assertEquals(f.parse("03-03-2024 08:00"), week.getFromAsDate());
        assertEquals(f.parse("10-03-2024 08:00"), week.getToAsDate());

        assertThrows(ParseException.class, () -> ReportDataBuilder.parse("31-02-2024", p));
        assertThrows(ParseException.class, () -> ReportDataBuilder.parse(null, p));
    }
}
