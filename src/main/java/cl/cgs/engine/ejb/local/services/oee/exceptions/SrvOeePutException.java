package cl.cgs.engine.ejb.local.services.oee.exceptions;

/**
 * The online OEE of a plant cannot be calculated or saved.
 */
public class SrvOeePutException extends Exception {

    public SrvOeePutException(String message) {
        super(message);
    }
}
