// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.main.core.time;

import java.util.TimeZone;

/** The plant time zone: system property rmes.timezone, default America/Santiago. */
public final class TimeZoneFactory {

	private TimeZoneFactory() {
	}

	public static TimeZone getTimeZone() {
		return TimeZone.getTimeZone(System.getProperty("rmes.timezone", "America/Santiago"));
	}
}
