// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagationRf;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.utilities.IntervalRuntimeException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Interval held as epoch seconds [from, to]. */
public class Interval implements IInterval {

	private final int from;
	private final int to;

	public Interval(int from, int to) {
		if (from > to) {
			throw new IntervalRuntimeException("Intervalo invalido: desde " + from + " es posterior a hasta " + to);
		}
		this.from = from;
		this.to = to;
	}

	public Interval(Date from, Date to) {
		this(toSecs(from), toSecs(to));
	}

	public Interval(IInterval copy) {
		this(copy.getFrom(), copy.getTo());
	}

	private static int toSecs(Date d) {
		if (d == null) {
			throw new IntervalRuntimeException("Fecha nula");
		}
		return (int) Math.floorDiv(d.getTime(), 1000L);
	}

	@Override
	public int getFrom() {
		return from;
	}

	@Override
	public int getTo() {
		return to;
	}

	@Override
	public Date getFromAsDate() {
		return new Date(from * 1000L);
	}

	@Override
	public Date getToAsDate() {
		return new Date(to * 1000L);
	}

	@Override
	public boolean contains(Date d) {
		long t = d.getTime();
		return t >= from * 1000L && t <= to * 1000L;
	}

	@Override
	public boolean containsDoNotIncludeLeftBorder(Date d) {
		long t = d.getTime();
		return t > from * 1000L && t <= to * 1000L;
	}

	@Override
	public double getDurInHours() {
		return (to - from) / 3600.0;
	}

	@Override
	public String toString() {
		SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		return "[" + f.format(getFromAsDate()) + " - " + f.format(getToAsDate()) + "]";
	}
}
