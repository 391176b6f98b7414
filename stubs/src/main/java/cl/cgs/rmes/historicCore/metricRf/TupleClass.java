// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

/**
 * Class of a detention, in priority order: where detentions overlap, the time counts for the
 * first class (MC, then MP, then OP, then EFF).
 */
public enum TupleClass {
	/** corrective maintenance */
	MC,
	/** preventive maintenance */
	MP,
	/** operational stop */
	OP,
	/** efficiency loss while running */
	EFF
}
