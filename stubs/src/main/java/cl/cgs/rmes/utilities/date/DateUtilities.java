// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.utilities.date;

import cl.cgs.rmes.utilities.IntervalRuntimeException;
import java.util.Calendar;
import java.util.Date;

/** Date helpers. */
public final class DateUtilities {

	private DateUtilities() {
	}

	/** The same calendar day (default time zone) at the time "HH:mm:ss" (or "HH:mm"), millis 0. */
	public static Date setHour(Date day, String hour) {
		String[] parts = hour.trim().split(":");
		if (parts.length < 2 || parts.length > 3) {
			throw new IntervalRuntimeException("Hora no reconocida: " + hour);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		try {
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
			cal.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
			cal.set(Calendar.SECOND, parts.length == 3 ? Integer.parseInt(parts[2]) : 0);
		} catch (NumberFormatException ex) {
			throw new IntervalRuntimeException("Hora no reconocida: " + hour, ex);
		}
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
}
