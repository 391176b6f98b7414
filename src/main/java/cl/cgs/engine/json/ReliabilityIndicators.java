/*
 * One point of a reliability curve: an hour as an Integer and its reliability as a Double, both
 * null until set.
 */
package cl.cgs.engine.json;

/**
 * Confiabilidad a una hora dada.
 */
public class ReliabilityIndicators {

	private Integer hour;
	private Double reliability;

	public Integer getHour() {
		return hour;
	}

	public void setHour(Integer hour) {
		this.hour = hour;
	}

	public Double getReliability() {
		return reliability;
	}

	public void setReliability(Double reliability) {
		this.reliability = reliability;
	}
}
