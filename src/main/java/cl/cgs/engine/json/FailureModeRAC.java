/*
 * Wraps the per-equipment FailureModeJson lists for the report; the field stays null until
 * setFailureModeTOP3 is called.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Modos de falla de los equipos.
 */
public class FailureModeRAC {

	private List<FailureModeJson> failureModeTOP3;

	public List<FailureModeJson> getFailureModeTOP3() {
		return failureModeTOP3;
	}

	public void setFailureModeTOP3(List<FailureModeJson> failureModeTOP3) {
		this.failureModeTOP3 = failureModeTOP3;
	}
}
