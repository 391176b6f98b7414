package cl.cgs.engine.ejb.util.exception;

/**
 * Error of the util helpers (opening a plant file, resolving subsystems).
 */
public class SutilException extends Exception {

    public SutilException(String message) {
        super(message);
    }

    public SutilException(String message, Throwable cause) {
        super(message, cause);
    }
}
