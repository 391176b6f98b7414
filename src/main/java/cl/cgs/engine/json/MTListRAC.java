/*
 * Carries the mean-time results of one equipment: its name and nick, plus one IndicatorsMeanTimes
 * list for the first requested indicator and one for the second. Every field starts null and
 * changes only through its setter. The getters return the stored lists themselves, so a caller
 * that modifies a returned list also changes this object.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Tiempos medios de un equipo critico: primer y segundo indicador pedidos.
 */
public class MTListRAC {

	private String name;
	private String nickName;
	private List<IndicatorsMeanTimes> firstIndicator;
	private List<IndicatorsMeanTimes> secondIndicator;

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

	public List<IndicatorsMeanTimes> getFirstIndicator() {
		return firstIndicator;
	}

	public void setFirstIndicator(List<IndicatorsMeanTimes> firstIndicator) {
		this.firstIndicator = firstIndicator;
	}

	public List<IndicatorsMeanTimes> getSecondIndicator() {
		return secondIndicator;
	}

	public void setSecondIndicator(List<IndicatorsMeanTimes> secondIndicator) {
		this.secondIndicator = secondIndicator;
	}
}
