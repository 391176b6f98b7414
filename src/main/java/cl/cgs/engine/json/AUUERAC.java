/*
 * Carries one equipment's name, nickname and two per-period indicator lists, availability and
 * effective utilization, as a plain bean for the RAC report.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Disponibilidad (A) y utilizacion efectiva (UE) por periodo de un equipo, para el reporte RAC.
 */
public class AUUERAC {

	private String name;
	private String nickName;
	/**
	 * Each entry is one period with its from and to strings and a value; availList and UEList are
	 * set separately, so nothing keeps their lengths equal.
	 */
	private List<IndicatorsJson> availList;
	private List<IndicatorsJson> UEList;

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

	public List<IndicatorsJson> getAvailList() {
		return availList;
	}

	public void setAvailList(List<IndicatorsJson> availList) {
		this.availList = availList;
	}

	public List<IndicatorsJson> getUEList() {
		return UEList;
	}

	public void setUEList(List<IndicatorsJson> UEList) {
		this.UEList = UEList;
	}
}
