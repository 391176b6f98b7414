// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

/** Checked: a propagation failed. */
public class RmesPropagationException extends Exception {

	private static final long serialVersionUID = 1L;

	public RmesPropagationException(String message) {
		super(message);
	}
}
