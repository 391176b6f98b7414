package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.services.exceptions.ServiceException;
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class UtilServices {

	private static final ILogger LOG = new LoggerProcessTracker();
	@EJB
	private ConfigurationServerBean csb;

	/**
	 * Day intervals for one week, from the current week's firstDayOfWeek to today moved by the
	 * configured day offset. Both ends are set to horaReporte.
	 */
	public List<IInterval> createDaysIntervalForWeek(String horaReporte, int firstDayOfWeek, int weeksBack) {
		Calendar instanceFrom = Calendar.getInstance();
		instanceFrom.setFirstDayOfWeek(firstDayOfWeek);
		instanceFrom.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

		int daysOffsetAutomaticCalc = csb.getDaysOffsetAutomaticCalc();

		Calendar instanceTo = Calendar.getInstance();
		instanceTo.add(Calendar.DAY_OF_WEEK, daysOffsetAutomaticCalc);

		instanceFrom.set(Calendar.HOUR, 0);
		instanceTo.set(Calendar.HOUR, 0);

		instanceFrom.set(Calendar.MINUTE, 0);
		instanceTo.set(Calendar.MINUTE, 0);

		instanceFrom.set(Calendar.SECOND, 0);
		instanceTo.set(Calendar.SECOND, 0);

		instanceFrom.set(Calendar.MILLISECOND, 0);
		instanceTo.set(Calendar.MILLISECOND, 0);

		// When the offset puts the end at or before the week start, the window becomes the
		// previous full week: the start moves back 7 days and the end is start plus 7.
		if (instanceFrom.getTimeInMillis() >= instanceTo.getTimeInMillis()) {
			instanceFrom.add(Calendar.DAY_OF_WEEK, -7);
			instanceTo.setTime(instanceFrom.getTime());
			instanceTo.add(Calendar.DAY_OF_WEEK, 7);
		}
		// weeksBack replaces that window with a full week counted back from the current start.
		// With weeksBack 2 the start is 14 days earlier and the end is 7 days after it.
		if (weeksBack > 0) {
			int daysBack = 7 * weeksBack;
			instanceFrom.add(Calendar.DAY_OF_WEEK, -daysBack);
			instanceTo.setTime(instanceFrom.getTime());
			instanceTo.add(Calendar.DAY_OF_WEEK, 7);
		}

		Date from = DateUtilities.setHour(instanceFrom.getTime(), horaReporte);
		Date to = DateUtilities.setHour(instanceTo.getTime(), horaReporte);

		IInterval interval = IntervalFactory.create(from, to);
		// The window is cut into one-day pieces, so a full seven-day window gives seven days.
		IIntervalCutter cutter = new IntervalCutterDefault(interval, TimeMetric.DAY, 1);

		return cutter.getIntervalList();

	}

	/**
	 * Day intervals of the current week for the plant of data, at its report hour.
	 */
	public List<IInterval> createDaysIntervalForWeek(AutomatedReportsBeanServiceData data, int firstDayOfWeek) {
		return this.createDaysIntervalForWeek(data.getPlanta().getHoraReporte(), firstDayOfWeek, 0);
	}

	public List<IInterval> createDaysIntervalForWeek(String horaReporte) {
		// No weeks are counted back.
		return this.createDaysIntervalForWeek(horaReporte, Calendar.MONDAY, 0);
	}

	/**
	 * Week intervals starting on dayOfWeek of from's week. If to falls outside the calendar week
	 * holding the last interval's end, one more 7-day interval is appended from that end. When the
	 * cutter returns no interval there is no week to report and ServiceException is thrown.
	 */
	public List<IInterval> createWeekIntervals(Date from, Date to, int dayOfWeek) throws ServiceException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from);
		calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

		IntervalCutterDefault cutterDefault = new IntervalCutterDefault(IntervalFactory.create(calendar.getTime(), to), TimeMetric.WEEK, 1);
		List<IInterval> intervals = cutterDefault.getIntervalList();
		if (intervals.isEmpty()) {
			throw new ServiceException("No existen intervalos semanales entre " + from + " y " + to);
		}

		IInterval lastInterval = intervals.get(intervals.size() - 1);
		Date lastIntervalTo = lastInterval.getToAsDate();
		calendar.setTime(lastIntervalTo);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		Date weekFromDay = calendar.getTime();
		calendar.add(Calendar.DAY_OF_WEEK, 7);
		Date weekToDay = calendar.getTime();

		IInterval weekInterval = IntervalFactory.create(weekFromDay, weekToDay);
		if (!weekInterval.contains(to)) {
			calendar.setTime(lastInterval.getToAsDate());
			calendar.add(Calendar.DAY_OF_WEEK, 7);
			IInterval newInterval = IntervalFactory.create(lastInterval.getToAsDate(), calendar.getTime());
			intervals.add(newInterval);
		}
		return intervals;
	}

	public List<IInterval> createMonthIntervals(IInterval interval, Plantas planta) {
		//avance actual o cerrado hasta el dia de corte Se debe calcular con los datos antes del dia de corte.

		//Calculos mensuales
		IntervalCutterDefault icd = new IntervalCutterDefault(interval, TimeMetric.MONTH, 1);
		List<IInterval> intervalList = icd.getIntervalList();
		Calendar todayCal = Calendar.getInstance();
		// Plants that close on the last day use day 1 as cut day; otherwise the plant's own cut
		// day applies.
		int diaCorte = 1;
		//Si la planta no cierra el último día del mes se usa su día de corte.
		if (planta.getUltimoDia() == 0) {
			diaCorte = planta.getDiaCorte();
		}
		if (intervalList.isEmpty()) {
			//CASO ESPECIAL PARA UN MES CERRADO.
			if (todayCal.get(Calendar.DAY_OF_MONTH) == diaCorte) {
				// Callers must handle null here: there is no full month and today is the cut day.
				return null;
			}
		}
		// Una planta con solo un intervalo DIARIO entregado
		Date today = new Date();
		// No full month yet and today is past the cut day. The list holds only the month-to-date
		// interval, or stays empty if that interval has zero length.
		if (intervalList.isEmpty() && todayCal.get(Calendar.DAY_OF_MONTH) > diaCorte) {
			IInterval todayInterval = this.createMtdInterval(planta, today);
			if (todayInterval != null) {
				intervalList.add(todayInterval);
			}
			return intervalList;
		}

		if (intervalList.isEmpty()) {
			return intervalList;
		}
		IInterval lastInterval = intervalList.get(intervalList.size() - 1);
		todayCal.setTime(today);
		// Para adelantar el último mes antes del día corte del cual la planta posee información.
		//Cuando el siguiente mes no se encuentra cerrado.
		if (!lastInterval.contains(today)) {
			if (todayCal.get(Calendar.DAY_OF_MONTH) != diaCorte) {
				IInterval todayInterval = this.createMtdInterval(planta, lastInterval.getToAsDate());
				if (todayInterval != null) {
					intervalList.add(todayInterval);
				}
			}
		}
		return intervalList;
	}

	/**
	 * Crea el último intervalo para el cálculo mensual
	 */
	private IInterval createMtdInterval(Plantas planta, Date toEndInterval) throws NumberFormatException {
		String horaReporte = planta.getHoraReporte();
		String[] splitHoraReporte = horaReporte.split(":");
		int hour = Integer.parseInt(splitHoraReporte[0]);
		int minute = Integer.parseInt(splitHoraReporte[1]);
		int second = Integer.parseInt(splitHoraReporte[2]);

		Calendar fromCal = Calendar.getInstance();
		Calendar toCal = Calendar.getInstance();//Momento actual

		toCal.set(Calendar.HOUR_OF_DAY, hour);
		toCal.set(Calendar.MINUTE, minute);
		toCal.set(Calendar.SECOND, second);

		int diaCorte = 1;
		int year = fromCal.get(Calendar.YEAR);
		int month = fromCal.get(Calendar.MONTH);
		if (planta.getUltimoDia() == 0) {
			diaCorte = planta.getDiaCorte();
			Calendar todayCal = Calendar.getInstance();//Momento actual

			if (diaCorte < todayCal.get(Calendar.DAY_OF_MONTH)) {
				fromCal.set(year, month, diaCorte, hour, minute, second);
			} else {
				if (diaCorte > todayCal.get(Calendar.DAY_OF_MONTH)) {
					//El intervalo MTD comienza desde la fecha final del ultimo intervalo mensual
					// si hoy es menor al día corte (ejecución anticipada)
					fromCal.setTime(toEndInterval);
				} else {
					// Both callers avoid today equal to the cut day, so reaching this means that
					// rule was broken.
					throw new RuntimeException("En este punto las fechas del día corte y el día actual no pueden ser iguales");
				}
			}
		} else {
			fromCal.setTime(toEndInterval);
			fromCal.set(Calendar.HOUR_OF_DAY, hour);
			fromCal.set(Calendar.MINUTE, minute);
			fromCal.set(Calendar.SECOND, second);
		}

		IInterval todayInterval = null;
		if (fromCal.getTime().equals(toCal.getTime())) {
			LOG.warn("Las fechas de inicio y fin para el cáclulo del período mensual son iguales, no se realiza el cálculo");
		} else {
			try {
				todayInterval = IntervalFactory.create(fromCal.getTime(), toCal.getTime());
			} catch (IntervalRuntimeException ex) {
				LOG.error("Error al intentar crear el intervalo, el día corte utilizado es: " + diaCorte);
				LOG.error("La fecha de inicio con la que se intetna crear es : " + fromCal.getTime());
				LOG.error("La fecha de fin con la que se intetna crear es : " + toCal.getTime());
				LOG.error("El mes en el que se usa el mes de corte es: " + SUtilDate.monthName[month]);
				LOG.error("El mes en el que se usa el año de corte es: " + year);
				// The context is logged and the original exception is rethrown to the caller.
				throw ex;
			}
		}
		return todayInterval;
	}
}
