package cl.cgs.engine.ejb.util;

import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Work windows of the nightly import.
 */
public final class SUtilInterval {

    private static final ILogger LOG = new LoggerWrapper(SUtilInterval.class);

    private SUtilInterval() {
    }

    /**
     * Builds the import window in the given time zone. Start is the report time diasReimputacion
     * days back, or two days back when it is zero or negative. End is the report time shifted by
     * daysOffsetAutomaticCalc days from today. For example, report time 08:00:00,
     * diasReimputacion 3 and a day offset of 0 give an interval from three days ago at
     * 08:00:00.000 to today at 08:00:00.000.
     */
    public static IInterval createWorkInterval(TimeZone tz, int daysOffsetAutomaticCalc, int hour, int minute, int second,
            int diasReimputacion) {

        Calendar calenStart = Calendar.getInstance(tz);
        calenStart.set(Calendar.HOUR_OF_DAY, hour);
        calenStart.set(Calendar.MINUTE, minute);
        calenStart.set(Calendar.SECOND, second);
        calenStart.set(Calendar.MILLISECOND, 0);

        if (diasReimputacion > 0) {
            calenStart.add(Calendar.DATE, -diasReimputacion);
        } else {
            // Offset invalido: se usan dos dias de atraso por defecto
            calenStart.add(Calendar.DATE, -2);
            LOG.info("createWorkInterval: Offset de reimputacion invalido: " + diasReimputacion + ", se usan dos días.");
        }

        Calendar calenEnd = Calendar.getInstance(tz);
        calenEnd.add(Calendar.DATE, daysOffsetAutomaticCalc);
        calenEnd.set(Calendar.HOUR_OF_DAY, hour);
        calenEnd.set(Calendar.MINUTE, minute);
        calenEnd.set(Calendar.SECOND, second);
        calenEnd.set(Calendar.MILLISECOND, 0);

        IInterval intervalo = new Interval(calenStart.getTime(), calenEnd.getTime());
        LOG.info("createWorkInterval: Intervalo de trabajo: " + intervalo.getFromAsDate() + " - " + intervalo.getToAsDate());
        return intervalo;
    }
}
