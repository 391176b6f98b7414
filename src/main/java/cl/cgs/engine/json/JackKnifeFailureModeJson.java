/*
 * Groups one equipment's JackKnifeFailureModeIndicator entries under its name and nickname, as a
 * plain bean with getters and setters.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * JackKnife por modo de falla de un equipo.
 */
public class JackKnifeFailureModeJson {

	private String name;
	private String nickName;
	/**
	 * The list is stored by reference, so changes a caller makes after setFailureModeJackKnife
	 * show through getFailureModeJackKnife.
	 */
	private List<JackKnifeFailureModeIndicator> failureModeJackKnife;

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

	public List<JackKnifeFailureModeIndicator> getFailureModeJackKnife() {
		return failureModeJackKnife;
	}

	public void setFailureModeJackKnife(List<JackKnifeFailureModeIndicator> failureModeJackKnife) {
		this.failureModeJackKnife = failureModeJackKnife;
	}
}
