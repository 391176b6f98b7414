/*
 * Holds one equipment's criticality row, with its name, nickname, consequence and unavailability,
 * all kept as strings.
 */
package cl.cgs.engine.json;

/**
 * Consecuencia e indisponibilidad de un equipo.
 */
public class CriticalAnalysis {

	private String name;
	private String nickName;
	/**
	 * Consequence and unavailability are strings rather than numbers, so whoever fills or reads
	 * them does any formatting or parsing.
	 */
	private String consecuence;
	private String unavail;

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

	public String getConsecuence() {
		return consecuence;
	}

	public void setConsecuence(String consecuence) {
		this.consecuence = consecuence;
	}

	public String getUnavail() {
		return unavail;
	}

	public void setUnavail(String unavail) {
		this.unavail = unavail;
	}
}
