package cl.cgs.engine.jpa.controller.exceptions;

/**
 * El login buscado no corresponde a ningun usuario.
 */
public class RMSLoginException extends Exception {

    private static final long serialVersionUID = 1L;

    public RMSLoginException(String message) {
        super(message);
    }
}
