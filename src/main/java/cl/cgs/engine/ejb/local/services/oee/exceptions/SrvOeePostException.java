package cl.cgs.engine.ejb.local.services.oee.exceptions;

/**
 * The online OEE results of a plant and user cannot be read.
 */
public class SrvOeePostException extends Exception {

    public SrvOeePostException(String message) {
        super(message);
    }
}
