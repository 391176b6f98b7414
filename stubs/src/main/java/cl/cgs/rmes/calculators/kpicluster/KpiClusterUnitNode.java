// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.common.Subsystem;

/** One unit (subsystem) of a cluster. */
public class KpiClusterUnitNode {

	private final Subsystem subsystem;

	public KpiClusterUnitNode(Subsystem subsystem) {
		this.subsystem = subsystem;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}
}
