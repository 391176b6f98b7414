// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.oee.refactor;

/** One named effectiveness figure of a subsystem (e.g. "avail" = 0.93). */
public class EffectivenessDataService {

	private final String name;
	private final double value;

	public EffectivenessDataService(String name, double value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}
}
