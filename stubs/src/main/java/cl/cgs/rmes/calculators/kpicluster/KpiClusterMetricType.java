// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

/**
 * How the KPIs of the units of a cluster are combined (the constant names are the values stored in
 * the ClusterReportConfig / ClusterReport rows). AGGREGATE: from the summed times and counts of the
 * units (time-weighted); AVERAGE: the plain mean of the units' KPIs.
 */
public enum KpiClusterMetricType {
	AGGREGATE, AVERAGE
}
