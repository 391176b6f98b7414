/*
 * Checked exception with a message only, to be declared or caught by callers.
 */
package cl.cgs.engine.exceptions;

public class RmesException extends Exception {

	private static final long serialVersionUID = 1L;

	public RmesException(String message) {
		super(message);
	}
}
