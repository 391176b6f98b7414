/*
 * Input parameters of the RAP report: a main from/to range plus separate week, month and year
 * ranges, the plant id, limitFm, the chosen subsystems, and the validation outcome in ok and
 * message. Only from, to and subsystemsArray have getters; every other field can only be set.
 */
package cl.cgs.engine.parameters;

import java.util.Date;

/**
 * Parametros de entrada del reporte RAP, con el resultado de su validacion (ok, message).
 */
public class RapParameters {

	private Date from;
	private Date to;
	private Date fromWeek;
	private Date toWeek;
	private Date fromMonth;
	private Date toMonth;
	private Date fromYear;
	private Date toYear;
	private int idPlanta;
	private int limitFm;
	private String[] subsystemsArray;
	/**
	 * Boxed Boolean: it is null until setOk is called, and null is distinct from false.
	 */
	private Boolean ok;
	private String message;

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

	public void setFromWeek(Date fromWeek) {
		this.fromWeek = fromWeek;
	}

	public void setToWeek(Date toWeek) {
		this.toWeek = toWeek;
	}

	public void setFromMonth(Date fromMonth) {
		this.fromMonth = fromMonth;
	}

	public void setToMonth(Date toMonth) {
		this.toMonth = toMonth;
	}

	public void setFromYear(Date fromYear) {
		this.fromYear = fromYear;
	}

	public void setToYear(Date toYear) {
		this.toYear = toYear;
	}

	public void setIdPlanta(int idPlanta) {
		this.idPlanta = idPlanta;
	}

	public void setLimitFm(int limitFm) {
		this.limitFm = limitFm;
	}

	public String[] getSubsystemsArray() {
		return subsystemsArray;
	}

	public void setSubsystemsArray(String[] subsystemsArray) {
		this.subsystemsArray = subsystemsArray;
	}

	public void setOk(Boolean ok) {
		this.ok = ok;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
