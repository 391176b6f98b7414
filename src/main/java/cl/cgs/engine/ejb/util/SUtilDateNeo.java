/*
 * Static date helpers for plant reporting based on java.util.Calendar in the JVM default time
 * zone. They build map keys from dates and work out a plant's fiscal-year start from its cut day,
 * fiscal month and last-day flag. They also test whether a date falls inside an interval measured
 * in whole seconds, move a date to the end of its day, and parse day-month-year strings with a
 * report time. The fiscal-year methods start from the current instant, so the time of day in their
 * result is whatever the clock showed when they were called.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.util.Calendar;
import java.util.Date;

public class SUtilDateNeo {

    /**
     * Months and days are not zero-padded, so month 3 day 7 of a year Y gives "Y-3-7". Keys for
     * different dates never collide, but they do not sort as text.
     */
    public static String getKeyDateAsStringYYYYMMDD(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return (new StringBuilder( )).append(year).append("-").append(month).append("-").append(day).toString();
    }


    /**
     * Starts from the current year, with fiscal month mesFiscal used directly as Calendar's
     * zero-based MONTH and the day set to diaCorte. When the actual date is before the fiscal
     * month, or in it up to diaCorte+1, the start moves back one year. Only in that case does
     * ultimoDia 1 replace the day with the month's last day. Example: mesFiscal 3, diaCorte 1,
     * actual day 2 of month 3 gives 2 <= 2, so the result is one year earlier.
     */
    public static Date createFiscalYearFromDate(Plantas planta, int actualDay, int actualMonth) {


        int diaCorte = planta.getDiaCorte();
        int mesFiscal = planta.getMesFiscal();

        Calendar fromCal = Calendar.getInstance();
        fromCal.set(Calendar.MONTH, mesFiscal);
        fromCal.set(Calendar.DAY_OF_MONTH, diaCorte);

        if ((actualMonth < mesFiscal) || ((actualMonth == mesFiscal)
                && (actualDay <= (diaCorte + 1)))) { //menor, con mismo mes y menor dia

            fromCal.set(Calendar.MONTH, mesFiscal);

            if (planta.getUltimoDia() == 1) {
                int actualMaximum = fromCal.
                        getActualMaximum(Calendar.DAY_OF_MONTH);
                fromCal.set(Calendar.DAY_OF_MONTH, actualMaximum);
            }
            else {
                fromCal.set(Calendar.DAY_OF_MONTH, diaCorte);
            }

            fromCal.add(Calendar.YEAR, -1);
        }

        return fromCal.getTime();

    }


    /**
     * The day is first set to 1 so that getActualMaximum measures the target month. If it kept
     * today's day, setting the month could roll into the next month first.
     */
    public static Date createFiscalYearFromDate(Plantas planta, int actualFiscalDay, int actualFiscalMonth, int actualFiscalYear) {


        int diaCorte = planta.getDiaCorte();
        int mesFiscal = planta.getMesFiscal();

        Calendar fromCal = Calendar.getInstance();

        fromCal.set(Calendar.DAY_OF_MONTH, 1);
        fromCal.set(Calendar.YEAR, actualFiscalYear);
        fromCal.set(Calendar.MONTH, mesFiscal);

        // Example: mesFiscal 3 with ultimoDia 1 gives day 30, because Calendar month index 3 has
        // 30 days. Actual fiscal day 30 of month 3 then satisfies 30 < 31 and moves back one year,
        // while day 31 would not.
        if (planta.getUltimoDia() == 1) {
            int actualMaximum = fromCal.
                    getActualMaximum(Calendar.DAY_OF_MONTH);
            fromCal.set(Calendar.DAY_OF_MONTH, actualMaximum);
        }
        else {
            fromCal.set(Calendar.DAY_OF_MONTH, diaCorte);
        }

        // The day is read back from the calendar rather than from diaCorte, so the comparison
        // below uses the last-day value when ultimoDia is 1.
        int diaFiscal = fromCal.get(Calendar.DAY_OF_MONTH);


        if ((actualFiscalMonth < mesFiscal) || ((actualFiscalMonth == mesFiscal)
                && (actualFiscalDay < (diaFiscal + 1)))) { //menor, con mismo mes y menor dia

            fromCal.add(Calendar.YEAR, -1);
        }


        return fromCal.getTime();

    }


    /**
     * Times are compared in whole seconds since the epoch, the unit of the interval's int bounds.
     * Both borders are excluded, so a date exactly at from or at to returns false.
     */
    public static boolean intersectNoBorders(IInterval interval, Date date) {

        int from = interval.getFrom();
        int to = interval.getTo();
        int time = (int) (date.getTime() / 1000);
        return (from < time && time < to);
    }

    /**
     * Same as intersectNoBorders, except that a date exactly at the interval's end returns true.
     */
    public static boolean intersectNoBorderFrom(IInterval interval, Date date) {
        int from = interval.getFrom();
        int to = interval.getTo();
        int time = (int) (date.getTime() / 1000);
        return (from < time && time <= to);
    }

    /**
     * Retorna la fecha 'date' avanzando su hora al final del dia
     */
    public static Date shiftToEndOfDate(Date date) {

        // The end of the day is taken in the JVM default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Expects dateAsString as day-month-year and horaReporte as hour:minute:second, both numeric.
     * Too few parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static Date getDate(String dateAsString, String horaReporte) {

        Calendar cal = Calendar.getInstance();

        String[] dateArray = dateAsString.split("-");
        String[] timeArray = horaReporte.split(":");

        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateArray[0]));
        // The month in the text is one-based, so 1 is subtracted to match Calendar's zero-based
        // MONTH.
        cal.set(Calendar.MONTH, Integer.valueOf(dateArray[1]) - 1);
        cal.set(Calendar.YEAR, Integer.valueOf(dateArray[2]));

        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeArray[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(timeArray[1]));
        cal.set(Calendar.SECOND, Integer.valueOf(timeArray[2]));
        // Milliseconds are cleared so that two calls with the same strings return equal Dates.
        // Otherwise they would keep the clock's current milliseconds.
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTime();
    }
}
