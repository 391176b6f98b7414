// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.calculator;

import cl.cgs.rmes.historicCore.indicator.AIndicator;

/**
 * An indicator as the calculators hand it out: a key (what it measures, e.g. "mes.mix.hours_mp"),
 * a display name, the indicator that computes it (null when the calculator computes the value
 * itself) and its DB indicator index (-1 when it has none). Equal keys mean equal indicators.
 */
public class PluginIndicator {

	private final String key;
	private final String name;
	private final AIndicator indicator;
	private final int index;

	public PluginIndicator(String name, AIndicator indicator, int index) {
		this("mes.indicator." + name, name, indicator, index);
	}

	public PluginIndicator(String key, String name) {
		this(key, name, null, -1);
	}

	public PluginIndicator(String key, String name, AIndicator indicator, int index) {
		this.key = key;
		this.name = name;
		this.indicator = indicator;
		this.index = index;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public AIndicator getIndicator() {
		return indicator;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PluginIndicator && ((PluginIndicator) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return key;
	}
}
