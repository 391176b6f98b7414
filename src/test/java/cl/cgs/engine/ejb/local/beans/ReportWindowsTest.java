/*
 * Pins down the date windows a report run works on, through static helpers of SUtilDateNeo,
 * AutomatedReportsBeanServiceDataBuilder and UtilitiesBean, using plants built by planta(). Dates
 * are parsed and formatted in the default time zone.
 */
package cl.cgs.engine.ejb.local.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Plantas;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The windows a report run works on: the fiscal year of a plant (cut day 25 of July, report hour
 * 08:00), the month cut, the automatic and historical report windows, and the fiscal-year close
 * flag.
 */
class ReportWindowsTest {

    /**
     * ultimoDia, diaCorte and mesFiscal are set as given; every plant reports at 08:00:00, which
     * the window boundaries below take as their time.
     */
    private static Plantas planta(int ultimoDia, int diaCorte, int mesFiscal) {
        Plantas p = new Plantas();
        p.setUltimoDia(ultimoDia);
        p.setDiaCorte(diaCorte);
        p.setMesFiscal(mesFiscal);
        p.setHoraReporte("08:00:00");
        p.setNickname("P1");
        return p;
    }

    /**
     * ultimoDia 0 and cut day 25, so periods close on the 25th; the fiscal month is July.
     */
    private static final Plantas JULY_25 = planta(0, 25, Calendar.JULY);

    private static Date at(String s) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(s);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("dd-MM-yyyy").format(d);
    }

    private static Calendar cal(String s) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(at(s));
        return c;
    }

    @Test
    void fiscalYearStart() {
        // 10 March 2024 lies before the 25 July cut, so the fiscal year began 25-07-2023.
        assertEquals("25-07-2023", day(SUtilDateNeo.createFiscalYearFromDate(JULY_25, 10, Calendar.MARCH, 2024)));
        // The cut day itself still belongs to the year that began the year before; only from 26
        // July does the start move to 2024.
        assertEquals("25-07-2023", day(SUtilDateNeo.createFiscalYearFromDate(JULY_25, 25, Calendar.JULY, 2024)));
        assertEquals("25-07-2024", day(SUtilDateNeo.createFiscalYearFromDate(JULY_25, 26, Calendar.JULY, 2024)));
        assertEquals("25-07-2024", day(SUtilDateNeo.createFiscalYearFromDate(JULY_25, 3, Calendar.DECEMBER, 2024)));
        // Closing on the last day of the fiscal month (February of a leap year).
        assertEquals("29-02-2024", day(SUtilDateNeo.createFiscalYearFromDate(planta(1, 0, Calendar.FEBRUARY), 1, Calendar.MARCH, 2024)));
    }

    @Test
    void monthCut() throws ParseException {
        // From 10 March, the current month period began on 25 February at the report hour.
        assertEquals(at("25-02-2024 08:00"), AutomatedReportsBeanServiceDataBuilder.monthCutStart(JULY_25, at("10-03-2024 08:00")));
        assertEquals(at("25-03-2024 08:00"), AutomatedReportsBeanServiceDataBuilder.monthCutStart(JULY_25, at("26-03-2024 08:00")));
        // As with the fiscal year, the cut day 25 March still closes the February period.
        assertEquals(at("25-02-2024 08:00"), AutomatedReportsBeanServiceDataBuilder.monthCutStart(JULY_25, at("25-03-2024 08:00")));
        // With ultimoDia 1 and cut day 0, the month cut falls on the 1st.
        assertEquals(at("01-03-2024 08:00"), AutomatedReportsBeanServiceDataBuilder.monthCutStart(planta(1, 0, Calendar.JULY), at("10-03-2024 08:00")));
        assertEquals(at("01-03-2024 08:00"), AutomatedReportsBeanServiceDataBuilder.monthStart(JULY_25, at("10-03-2024 08:00")));
        // The moving year goes back exactly one year, to the same day and hour.
        assertEquals(at("10-03-2023 08:00"), AutomatedReportsBeanServiceDataBuilder.movingYearStart(JULY_25, at("10-03-2024 08:00")));
    }

    @Test
    void automaticWindowRunsFromTheFiscalYearStart() throws ParseException {
        // For a run at 23:15 on 10 March, the window starts at the fiscal-year start, 25-07-2023
        // 08:00, and ends at 08:00 of the run day, not at the run time.
        AutomatedReportsBeanServiceData data = new AutomatedReportsBeanServiceDataBuilder()
                .createDataForAutomaticReportsInit(JULY_25, 3, false, cal("10-03-2024 23:15"));
        assertEquals(at("25-07-2023 08:00"), data.getIntv().getFromAsDate());
        assertEquals(at("10-03-2024 08:00"), data.getIntv().getToAsDate());
        assertEquals(AutomatedReportsBeanServiceDataBuilder.REPORT_TYPE_AUTOMATIC, data.getReportType());
        assertEquals(3, data.getLevel());
        assertFalse(data.isNeedCluster());
    }

    @Test
    void historicalWindow() throws ParseException {
        AutomatedReportsBeanServiceDataBuilder builder = new AutomatedReportsBeanServiceDataBuilder();
        // A date-only from takes the report hour 08:00, while a to with its own time keeps 10:30.
        AutomatedReportsBeanServiceData data = builder.createDataForHistoricalReportsInit(JULY_25, "01-02-2024", "01-03-2024 10:30:00", 2);
        assertEquals(at("01-02-2024 08:00"), data.getIntv().getFromAsDate());
        assertEquals(at("01-03-2024 10:30"), data.getIntv().getToAsDate());
        assertEquals(AutomatedReportsBeanServiceDataBuilder.REPORT_TYPE_HISTORIC, data.getReportType());
        // Day 32 is rejected with EngineRuntimeException instead of rolling over into February,
        // and a null plant is rejected the same way.
        assertThrows(EngineRuntimeException.class, () -> builder.createDataForHistoricalReportsInit(JULY_25, "32-01-2024", "01-03-2024", 2));
        assertThrows(EngineRuntimeException.class, () -> builder.createDataForHistoricalReportsInit(null, "01-02-2024", "01-03-2024", 2));
    }

    @Test
    void fiscalYearCloseFlag() throws ParseException {
        // True only on the cut day of the fiscal month; the day after, or day 25 of another month,
        // gives false.
        assertTrue(UtilitiesBean.isFiscalYearClose(JULY_25, cal("25-07-2024 09:00")));
        assertFalse(UtilitiesBean.isFiscalYearClose(JULY_25, cal("26-07-2024 09:00")));
        assertFalse(UtilitiesBean.isFiscalYearClose(JULY_25, cal("25-06-2024 09:00")));
    }
}
