// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.ex;

/** Checked calculation exception. */
public class PropagationException extends Exception {

	private static final long serialVersionUID = 1L;

	public PropagationException(String message) {
		super(message);
	}
}
