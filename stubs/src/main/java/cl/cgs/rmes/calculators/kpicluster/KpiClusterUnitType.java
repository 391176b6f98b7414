// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

/** Unit of the time KPIs of a cluster (MTBF, MTTR, operating time, corrective time): hours or days. */
public enum KpiClusterUnitType {
	HOURS, DAYS
}
