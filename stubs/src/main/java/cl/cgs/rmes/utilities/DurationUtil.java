// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.utilities;

/** Duration conversions. */
public final class DurationUtil {

	private DurationUtil() {
	}

	public static double getMillsToHours(double millis) {
		return millis / 3_600_000.0;
	}
}
