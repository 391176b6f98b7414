// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.common.Subsystem;

/** JackKnife key of one subsystem; two keys are equal when they wrap the same subsystem. */
public class JackKnifeComparableSubsystem implements JackKnifeComparable {

	private final Subsystem subsystem;

	public JackKnifeComparableSubsystem(Subsystem subsystem) {
		this.subsystem = subsystem;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JackKnifeComparableSubsystem && ((JackKnifeComparableSubsystem) o).subsystem == subsystem;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(subsystem);
	}
}
