package cl.cgs.engine.ejb.local.services.coefmarcha;

/**
 * Running-coefficient data that cannot be taken; the REST layer returns its message.
 */
public class SrvCoefMarchaException extends Exception {

    public SrvCoefMarchaException(String message) {
        super(message);
    }
}
