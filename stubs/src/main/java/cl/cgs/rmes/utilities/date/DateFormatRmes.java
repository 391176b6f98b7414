// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.utilities.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Shared date formats; a new SimpleDateFormat per call, so the singleton is thread-safe. */
public final class DateFormatRmes {

	private static final DateFormatRmes INSTANCE = new DateFormatRmes();

	private DateFormatRmes() {
	}

	public static DateFormatRmes getInstance() {
		return INSTANCE;
	}

	/** Date only, "dd-MM-yyyy". */
	public String formatOnlyDateFormatA(Date date) {
		return new SimpleDateFormat("dd-MM-yyyy").format(date);
	}
}
