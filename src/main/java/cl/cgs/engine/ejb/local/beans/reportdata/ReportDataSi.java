package cl.cgs.engine.ejb.local.beans.reportdata;

/**
 * Systemic impact of a period closing on a date.
 */
public class ReportDataSi extends ReportData {
}
