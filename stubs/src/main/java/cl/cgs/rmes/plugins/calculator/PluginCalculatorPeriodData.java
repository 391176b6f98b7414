// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Result of a period calculator: ordered indicators x ordered intervals, for every subsystem. */
public class PluginCalculatorPeriodData {

	private final List<PluginIndicator> indicators;
	private final List<IInterval> intervals;
	private final Map<Subsystem, PluginCalculatorPeriodManager> subsystemToDataMap = new LinkedHashMap<>();

	public PluginCalculatorPeriodData(List<PluginIndicator> indicators, List<IInterval> intervals) {
		this.indicators = indicators;
		this.intervals = intervals;
	}

	public List<PluginIndicator> getOrdererIndicators() {
		return indicators;
	}

	public List<IInterval> getOrdererIntervals() {
		return intervals;
	}

	public Map<Subsystem, PluginCalculatorPeriodManager> getSubsystemToDataMap() {
		return subsystemToDataMap;
	}

	/** The value of a subsystem's indicator in one of the intervals (IndexOutOfBounds for an unknown one). */
	public double getValue(Subsystem ss, PluginIndicator pi, IInterval intv) {
		return subsystemToDataMap.get(ss).getValue(intervals.indexOf(intv), indicators.indexOf(pi));
	}
}
