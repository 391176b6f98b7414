// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Builds intervals from dates or from "dd/MM/yyyy HH:mm:ss" strings (also dd-MM-yyyy, yyyy-MM-dd, and without seconds). */
public final class IntervalFactory {

	private static final String[] PATTERNS = {"dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
		"dd/MM/yyyy HH:mm", "dd-MM-yyyy HH:mm", "yyyy-MM-dd HH:mm"};

	private IntervalFactory() {
	}

	public static IInterval create(Date from, Date to) {
		return new Interval(from, to);
	}

	public static IInterval create(String from, String to) {
		return new Interval(parse(from), parse(to));
	}

	static Date parse(String s) {
		if (s != null) {
			for (String p : PATTERNS) {
				SimpleDateFormat f = new SimpleDateFormat(p);
				f.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				Date d = f.parse(s.trim(), pos);
				if (d != null && pos.getIndex() == s.trim().length()) {
					return d;
				}
			}
		}
		throw new IntervalRuntimeException("Fecha no reconocida: " + s);
	}
}
