// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import java.util.LinkedHashMap;
import java.util.Map;

/** Result of a one-interval calculator: per subsystem, the value of each of its indicators. */
public class PluginCalculatorSimpleData {

	private final Map<Subsystem, Map<PluginIndicator, Double>> data = new LinkedHashMap<>();

	public Map<Subsystem, Map<PluginIndicator, Double>> getData() {
		return data;
	}

	/** The (new, empty on first use) indicator map of a subsystem. */
	public Map<PluginIndicator, Double> of(Subsystem ss) {
		return data.computeIfAbsent(ss, k -> new LinkedHashMap<>());
	}
}
