/*
 * Input parameters of the RAC report: plant id, top-N size, per-period metric, a time-metric
 * string, the chosen subsystems and indicators, and a from/to range, with ok and message holding
 * the validation outcome. Only ind, from and to can be read back; every other field has a setter
 * only.
 */
package cl.cgs.engine.parameters;

import java.util.Date;

/**
 * Parametros de entrada del reporte RAC, con el resultado de su validacion (ok, message).
 */
public class RacParameters {

	private int idPlanta;
	private int topN;
	private int metricByPeriod;
	private String timeMetricString;
	private String[] subsystemsArray;
	private String[] ind;
	private Date from;
	private Date to;
	/**
	 * Boxed Boolean: it is null until setOk is called, which is not the same as false.
	 */
	private Boolean ok;
	private String message;

	public void setIdPlanta(int idPlanta) {
		this.idPlanta = idPlanta;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}

	public void setMetricByPeriod(int metricByPeriod) {
		this.metricByPeriod = metricByPeriod;
	}

	public void setTimeMetricString(String timeMetricString) {
		this.timeMetricString = timeMetricString;
	}

	public void setSubsystemsArray(String[] subsystemsArray) {
		this.subsystemsArray = subsystemsArray;
	}

	public String[] getInd() {
		return ind;
	}

	public void setInd(String[] ind) {
		this.ind = ind;
	}

	public Date getFrom() {
		return from;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public Date getTo() {
		return to;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public void setOk(Boolean ok) {
		this.ok = ok;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
