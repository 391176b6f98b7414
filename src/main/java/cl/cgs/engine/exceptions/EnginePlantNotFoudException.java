/*
 * Checked exception holding just a message, so callers must declare or catch it.
 */
package cl.cgs.engine.exceptions;

public class EnginePlantNotFoudException extends Exception {

	private static final long serialVersionUID = 1L;

	public EnginePlantNotFoudException(String message) {
		super(message);
	}
}
