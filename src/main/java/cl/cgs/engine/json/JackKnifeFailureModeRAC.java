package cl.cgs.engine.json;

import java.util.List;

/**
 * JackKnife por modo de falla de los equipos.
 */
public class JackKnifeFailureModeRAC {

	private List<JackKnifeFailureModeJson> failureModeTOP3;

	public List<JackKnifeFailureModeJson> getFailureModeTOP3() {
		return failureModeTOP3;
	}

	public void setFailureModeTOP3(List<JackKnifeFailureModeJson> failureModeTOP3) {
		this.failureModeTOP3 = failureModeTOP3;
	}
}
