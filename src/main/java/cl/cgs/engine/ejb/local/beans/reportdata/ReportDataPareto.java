package cl.cgs.engine.ejb.local.beans.reportdata;

/**
 * Pareto of detentions of the weeks or months of a report window.
 */
public class ReportDataPareto extends ReportData {
}
