// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.ex;

/** Checked calculation exception. */
public class CalculateException extends Exception {

	private static final long serialVersionUID = 1L;

	public CalculateException(String message) {
		super(message);
	}
}
