/*
 * Serializable record of one generated report: its id, the from/to range it covers, its generation
 * date and its type as a string. All five fields are write-only here, because none of them has a
 * getter.
 */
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

	public void setIdReport(Integer idReport) {
		this.idReport = idReport;
	}

	public void setFrom(Date from) {
		this.from = from;
	}

	public void setTo(Date to) {
		this.to = to;
	}

	public void setGeneratedDate(Date generatedDate) {
		this.generatedDate = generatedDate;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}
}
