package cl.cgs.engine.ejb.local.beans.reportdata;

/**
 * Custom KPIs (CKPI) of a period closing on a date, for the subsystems asked for.
 */
public class ReportDataCkpi extends ReportData {
}
