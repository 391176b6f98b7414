// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.interfacesRf;

import java.util.Date;

/** A closed time interval; bounds are epoch seconds. */
public interface IInterval {

	int getFrom();

	int getTo();

	Date getFromAsDate();

	Date getToAsDate();

	/** Both borders included. */
	boolean contains(Date d);

	/** from < d <= to. */
	boolean containsDoNotIncludeLeftBorder(Date d);

	double getDurInHours();
}
