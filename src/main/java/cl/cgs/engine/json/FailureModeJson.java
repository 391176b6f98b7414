/*
 * Groups one equipment's failure modes under its name and nickname, each mode being a
 * FailureModeIndicator with a name, a code and hours.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Modos de falla de un equipo.
 */
public class FailureModeJson {

	private String name;
	private String nickName;
	/**
	 * The list keeps the caller's order; FailureModeIndicator.Comparators.MOST_HOURS_FIRST sorts
	 * it by descending hours.
	 */
	private List<FailureModeIndicator> failureModeList;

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

	public List<FailureModeIndicator> getFailureModeList() {
		return failureModeList;
	}

	public void setFailureModeList(List<FailureModeIndicator> failureModeList) {
		this.failureModeList = failureModeList;
	}
}
