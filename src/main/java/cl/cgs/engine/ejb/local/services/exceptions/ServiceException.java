package cl.cgs.engine.ejb.local.services.exceptions;

/**
 * A report service cannot build what its calculation needs (e.g. no period interval).
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceException(String message) {
        super(message);
    }
}
