package cl.cgs.engine.ejb.local.beans.reportdata;

/**
 * Raw detentions (per type) of a period closing on a date, for the subsystems asked for.
 */
public class ReportDataRawDetention extends ReportData {
}
