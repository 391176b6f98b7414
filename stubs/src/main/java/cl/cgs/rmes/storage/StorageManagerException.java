// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage;

/** Checked: a project cannot be read or written. */
public class StorageManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public StorageManagerException(String message) {
		super(message);
	}

	public StorageManagerException(String message, Throwable cause) {
		super(message, cause);
	}
}
