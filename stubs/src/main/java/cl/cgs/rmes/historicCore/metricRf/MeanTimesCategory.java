// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

/** Event categories of the mean times: failures (MC), stops (MC+MP+OP), interventions (MC+MP). */
public enum MeanTimesCategory {
	FAILURES, STOPS, INTERVENTIONS
}
