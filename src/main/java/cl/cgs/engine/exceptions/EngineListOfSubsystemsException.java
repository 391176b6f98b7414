/*
 * Checked exception that carries only a message; callers must declare or catch it.
 */
package cl.cgs.engine.exceptions;

public class EngineListOfSubsystemsException extends Exception {

	private static final long serialVersionUID = 1L;

	public EngineListOfSubsystemsException(String message) {
		super(message);
	}
}
