// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.jackknife;

/** JackKnife point of one subsystem: n = number of corrective stops, mttr = mean corrective time (hours). */
public class DispData {

	private final double n;
	private final double mcCount;
	private final double mttr;

	public DispData(double mcCount, double mttr) {
		this.n = mcCount;
		this.mcCount = mcCount;
		this.mttr = mttr;
	}

	public double getN() {
		return n;
	}

	public double getMcCount() {
		return mcCount;
	}

	public double getMttr() {
		return mttr;
	}
}
