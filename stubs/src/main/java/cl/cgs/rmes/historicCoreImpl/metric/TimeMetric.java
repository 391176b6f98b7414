// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric;

/** Unit of interval cutting. */
public enum TimeMetric {
	DAY, WEEK, MONTH, YEAR
}
