package cl.cgs.engine.json;

import java.util.Comparator;

/**
 * Horas de detencion de un modo de falla.
 */
public class FailureModeIndicator {

	private String name;
	private String code;
	private double hours;

	public FailureModeIndicator(String name, String code, double hours) {
		this.name = name;
		this.code = code;
		this.hours = hours;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public double getHours() {
		return hours;
	}

	public static class Comparators {

		/**
		 * Mayor cantidad de horas primero, para quedarse con los N primeros.
		 */
		public static final Comparator<FailureModeIndicator> MOST_HOURS_FIRST = new Comparator<FailureModeIndicator>() {
			@Override
			public int compare(FailureModeIndicator a, FailureModeIndicator b) {
				return Double.compare(b.getHours(), a.getHours());
			}
		};
	}
}
