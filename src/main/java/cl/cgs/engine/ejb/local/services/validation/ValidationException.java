package cl.cgs.engine.ejb.local.services.validation;

/**
 * A request value (dates, plant) that does not pass validation.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
