package cl.cgs.engine.ejb.local.beans.reportdata;

/**
 * Failure-mode report of a period (week, month or fiscal year) ending on a date.
 */
public class ReportDataFailureMode extends ReportData {
}
