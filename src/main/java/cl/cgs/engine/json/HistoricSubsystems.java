/*
 * Holds a subsystem's name, nickname and its historic values joined into one comma-separated
 * string.
 */
package cl.cgs.engine.json;

/**
 * Valores historicos de un subsistema, separados por comas.
 */
public class HistoricSubsystems {

	private String name;
	private String nickName;
	/**
	 * The values arrive as a single string, so readers must split it on commas; this class does no
	 * parsing or checking.
	 */
	private String valuesString;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getnickName() {
		return nickName;
	}

	public void setnickName(String nickName) {
		this.nickName = nickName;
	}

	public String getValuesString() {
		return valuesString;
	}

	public void setValuesString(String valuesString) {
		this.valuesString = valuesString;
	}
}
