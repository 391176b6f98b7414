/*
 * Holds one subsystem's reliability curve as a name, a nickname and a list of
 * ReliabilityIndicators, with plain getters and setters.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Curva de confiabilidad de un subsistema.
 */
public class Confiabilidad {

	private String name;
	private String nickName;
	/**
	 * The list is stored as given, and the getter returns that same reference, not a copy.
	 */
	private List<ReliabilityIndicators> indicators;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public List<ReliabilityIndicators> getIndicators() {
		return indicators;
	}

	public void setIndicators(List<ReliabilityIndicators> indicators) {
		this.indicators = indicators;
	}
}
