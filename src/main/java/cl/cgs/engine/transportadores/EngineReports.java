package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Reporte generado de una planta.
 */
public class EngineReports implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idReport;
	private Date from;
	private Date to;
	private Date generatedDate;
	private String reportType;

	public Integer getIdReport() {
		return idReport;
	}

	public void setIdReport(Integer idReport) {
		this.idReport = idReport;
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

	public Date getGeneratedDate() {
		return generatedDate;
	}

	public void setGeneratedDate(Date generatedDate) {
		this.generatedDate = generatedDate;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
