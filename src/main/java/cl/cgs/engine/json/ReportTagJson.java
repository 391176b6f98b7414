/*
 * Result of a tag query: the tag name, the requested from, to and step kept as plain strings, and
 * the returned series. The series is held in two separate lists, timestamps and values. Nothing in
 * this class links the two lists or checks that their lengths match.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Serie de valores de un TAG pedida entre from y to cada step: instantes y valores.
 */
public class ReportTagJson {

	private String tag;
	private String from;
	private String to;
	private String step;
	private List<String> timestamps;
	private List<Double> values;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public List<String> getTimestamps() {
		return timestamps;
	}

	public void setTimestamps(List<String> timestamps) {
		this.timestamps = timestamps;
	}

	public List<Double> getValues() {
		return values;
	}

	public void setValues(List<Double> values) {
		this.values = values;
	}
}
