// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.riskblock;

import cl.cgs.rmes.common.Subsystem;

/** One ranked equipment of a critical analysis: its risk = unavailability x systemic consequence (hours). */
public class RiskBlock {

	private final Subsystem subsystem;
	private final double risk;

	public RiskBlock(Subsystem subsystem, double risk) {
		this.subsystem = subsystem;
		this.risk = risk;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	public double getRisk() {
		return risk;
	}
}
