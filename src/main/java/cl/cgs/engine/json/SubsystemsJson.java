/*
 * Indicators of one subsystem: its name, its nick and a list of IndicatorsJson entries, all null
 * until set.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Indicadores por periodo de un subsistema.
 */
public class SubsystemsJson {

	private String name;
	private String nickName;
	private List<IndicatorsJson> indicatorsList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Java callers must use the lowercase-n spelling getnickName/setnickName, which differs from
	 * the getNickName of the other beans in this package.
	 */
	public String getnickName() {
		return nickName;
	}

	public void setnickName(String nickName) {
		this.nickName = nickName;
	}

	public List<IndicatorsJson> getIndicatorsList() {
		return indicatorsList;
	}

	public void setIndicatorsList(List<IndicatorsJson> indicatorsList) {
		this.indicatorsList = indicatorsList;
	}
}
