/*
 * Unchecked exception that only wraps a cause, so no throws clause is needed to pass it up.
 */
package cl.cgs.engine.exceptions;

public class ReportRunTimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ReportRunTimeException(Throwable cause) {
		super(cause);
	}
}
