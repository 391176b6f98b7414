// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.calculator;

/** The values of one subsystem: [interval][indicator], in the orders of its PluginCalculatorPeriodData. */
public class PluginCalculatorPeriodManager {

	private final double[][] values;

	public PluginCalculatorPeriodManager(double[][] values) {
		this.values = values;
	}

	public double getValue(int interval, int indicator) {
		return values[interval][indicator];
	}
}
