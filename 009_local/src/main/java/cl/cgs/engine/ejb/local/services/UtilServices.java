/*
 * Builds lists of report intervals for automated reports: the days of the current reporting week,
 * week slices between two dates, and month slices with a trailing month-to-date piece. Each method
 * fixes the endpoints with Calendar arithmetic and then has IntervalCutterDefault split the span
 * into pieces of one day, week or month. The daily and month-to-date intervals take their time of
 * day from the plant's report hour, a colon-separated string. The daily end date also depends on a
 * day offset read from the injected configuration bean. No state is kept between calls except the
 * logger and that bean.
 */
package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.ConfigurationServerBean;
import cl.cgs.engine.ejb.util.SUtilDate;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class UtilServices {

    private static final ILogger LOG = new LoggerProcessTracker();

    @EJB
    private ConfigurationServerBean csb;

    /**
     * Starts at the first day of the current week, as the calendar defines it through
     * firstDayOfWeek, and ends at today moved by the configured day offset; the span is then cut
     * into one-day intervals.
     */
    public List<IInterval> createDaysIntervalForWeek(AutomatedReportsBeanServiceData data, int firstDayOfWeek) {
        List<IInterval> list = new ArrayList<>();
        Calendar instanceFrom = Calendar.getInstance();
        instanceFrom.setFirstDayOfWeek(firstDayOfWeek);
        instanceFrom.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
        int daysOffsetAutomaticCalc = csb.getDaysOffsetAutomaticCalc();
        String horaReporte = data.getPlanta().getHoraReporte();
        Calendar instanceTo = Calendar.getInstance();
        instanceTo.add(Calendar.DAY_OF_WEEK, daysOffsetAutomaticCalc);
        // Both calendars come from the current instant, so clearing the same fields leaves them at
        // one time of day and the comparison below depends on the dates alone.
        instanceFrom.set(Calendar.HOUR, 0);
        instanceTo.set(Calendar.HOUR, 0);
        instanceFrom.set(Calendar.MINUTE, 0);
        instanceTo.set(Calendar.MINUTE, 0);
        instanceFrom.set(Calendar.SECOND, 0);
        instanceTo.set(Calendar.SECOND, 0);
        instanceFrom.set(Calendar.MILLISECOND, 0);
        instanceTo.set(Calendar.MILLISECOND, 0);
        // An end not after the start would give an empty or reversed span. This happens when the
        // offset pushes the end back before this week's start, or with a zero offset on the first
        // day. The span then falls back to the whole previous week. Example: Monday start, today
        // Wednesday, offset -3 puts the end on last Sunday, before this Monday, so the range
        // becomes last Monday to this Monday, seven days. With offset -1 it stays Monday to
        // Tuesday, one day.
        if (instanceFrom.getTimeInMillis() >= instanceTo.getTimeInMillis()) {
            instanceFrom.add(Calendar.DAY_OF_WEEK, -7);
            instanceTo.setTime(instanceFrom.getTime());
            instanceTo.add(Calendar.DAY_OF_WEEK, 7);
        }
        // The report hour replaces the time of day on both endpoints, so each daily piece runs
        // from report hour to report hour.
        java.util.Date from = DateUtilities.setHour(instanceFrom.getTime(), horaReporte);
        java.util.Date to = DateUtilities.setHour(instanceTo.getTime(), horaReporte);
        IInterval interval = IntervalFactory.create(from, to);
        IIntervalCutter cutter = new IntervalCutterDefault(interval, TimeMetric.DAY, 1);
        list = cutter.getIntervalList();
        return list;
    }

    /**
     * Weeks starting on Monday.
     */
    public List<IInterval> createDaysIntervalForWeek(AutomatedReportsBeanServiceData data) {
        return this.createDaysIntervalForWeek(data, Calendar.MONDAY);
    }

    /**
     * Moves from to the requested weekday inside its own week, which may land before or after
     * from, and cuts from there to to into whole weeks. It adds one more week when to falls
     * outside the calendar week of the last piece's end. The cutter must return at least one
     * piece, because the last element is read without an empty check.
     */
    public List<IInterval> createWeekIntervals(java.util.Date from, java.util.Date to, int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        IntervalCutterDefault cutterDefault = new IntervalCutterDefault(IntervalFactory.create(calendar.getTime(), to), TimeMetric.WEEK, 1);
        List<IInterval> intervals = cutterDefault.getIntervalList();
        IInterval lastInterval = intervals.get(intervals.size() - 1);
        java.util.Date lastIntervalTo = lastInterval.getToAsDate();
        calendar.setTime(lastIntervalTo);
        // The calendar week (by the calendar's default first day) holding the last piece's end
        // keeps that end's time of day. If to lies outside it, a seven-day piece starting exactly
        // at the last end is appended so that to is covered.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        java.util.Date weekFromDay = calendar.getTime();
        calendar.add(Calendar.DAY_OF_WEEK, 7);
        java.util.Date weekToDay = calendar.getTime();
        IInterval weekInterval = IntervalFactory.create(weekFromDay, weekToDay);
        if (!weekInterval.contains(to)) {
            calendar.setTime(lastInterval.getToAsDate());
            calendar.add(Calendar.DAY_OF_WEEK, 7);
            IInterval newInterval = IntervalFactory.create(lastInterval.getToAsDate(), calendar.getTime());
            intervals.add(newInterval);
        }
        return intervals;
    }

    /**
     * Cuts the interval into whole months and may append a month-to-date piece. The cut day is 1,
     * or the plant's own cut day when getUltimoDia() is 0. Returns null when no whole month fits
     * and today is the cut day, so callers must check for null. When no month fits and today is
     * before the cut day, the empty list is returned.
     */
    public List<IInterval> createMonthIntervals(IInterval interval, Plantas planta) {
        IntervalCutterDefault icd = new IntervalCutterDefault(interval, TimeMetric.MONTH, 1);
        List<IInterval> intervalList = icd.getIntervalList();
        Calendar todayCal = Calendar.getInstance();
        int diaCorte = 1;
        if (planta.getUltimoDia() == 0) {
            diaCorte = planta.getDiaCorte();
        }
        if (intervalList.isEmpty() && todayCal.get(Calendar.DAY_OF_MONTH) == diaCorte) {
            return null;
        }
        java.util.Date today = new java.util.Date();
        // Past the cut day with no whole month fitting, the result is a single month-to-date piece
        // ending at today's report hour.
        if (intervalList.isEmpty() && todayCal.get(Calendar.DAY_OF_MONTH) > diaCorte) {
            IInterval todayInterval = this.createMtdInterval(planta, today);
            intervalList.add(todayInterval);
            return intervalList;
        }
        if (intervalList.isEmpty()) {
            return intervalList;
        }
        IInterval lastInterval = intervalList.get(intervalList.size() - 1);
        todayCal.setTime(today);
        // If now lies beyond the last whole month and today is not the cut day, a piece ending at
        // today's report hour is appended. Together with the checks above, this keeps
        // createMtdInterval from seeing today equal to the cut day, which it rejects.
        if (!lastInterval.contains(today) && todayCal.get(Calendar.DAY_OF_MONTH) != diaCorte) {
            IInterval todayInterval = this.createMtdInterval(planta, lastInterval.getToAsDate());
            intervalList.add(todayInterval);
        }
        return intervalList;
    }

    /**
     * The report hour needs three colon-separated numeric parts, hour:minute:second. A non-numeric
     * part throws NumberFormatException, and fewer parts throw an index exception. The end is
     * today at that hour. When the plant's cut day is below today's day of month, the start is
     * that day of the current month at the report hour. Example: cut day 5, today the 20th, hour
     * 08:00:00 gives the 5th at 08:00:00 to the 20th at 08:00:00. Otherwise the start is
     * toEndInterval.
     */
    private IInterval createMtdInterval(Plantas planta, java.util.Date toEndInterval) throws NumberFormatException {
        String horaReporte = planta.getHoraReporte();
        String[] splitHoraReporte = horaReporte.split(":");
        int hour = Integer.parseInt(splitHoraReporte[0]);
        int minute = Integer.parseInt(splitHoraReporte[1]);
        int second = Integer.parseInt(splitHoraReporte[2]);
        Calendar fromCal = Calendar.getInstance();
        Calendar toCal = Calendar.getInstance();
        toCal.set(Calendar.HOUR_OF_DAY, hour);
        toCal.set(Calendar.MINUTE, minute);
        toCal.set(Calendar.SECOND, second);
        int diaCorte = 1;
        int year = fromCal.get(Calendar.YEAR);
        int month = fromCal.get(Calendar.MONTH);
        if (planta.getUltimoDia() == 0) {
            diaCorte = planta.getDiaCorte();
            Calendar todayCal = Calendar.getInstance();
            if (diaCorte < todayCal.get(Calendar.DAY_OF_MONTH)) {
                fromCal.set(year, month, diaCorte, hour, minute, second);
            } else if (diaCorte > todayCal.get(Calendar.DAY_OF_MONTH)) {
                fromCal.setTime(toEndInterval);
            } else {
                throw new RuntimeException("En este punto las fechas del día corte y el día actual no pueden ser iguales");
            }
        } else {
            fromCal.setTime(toEndInterval);
        }
        IInterval todayInterval = null;
        try {
            todayInterval = IntervalFactory.create(fromCal.getTime(), toCal.getTime());
            return todayInterval;
        } catch (IntervalRuntimeException ex) {
            LOG.error("Error al intentar crear el intervalo, el día corte utilizado es: " + diaCorte);
            LOG.error("El mes en el que se usa el mes de corte es: " + SUtilDate.monthName[month]);
            LOG.error("El mes en el que se usa el año de corte es: " + year);
            throw ex;
        }
    }

}
