// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.utilities;

/** Unchecked: a bad interval (unparseable bound, from after to). */
public class IntervalRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IntervalRuntimeException(String message) {
		super(message);
	}

	public IntervalRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
