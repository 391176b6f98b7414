/*
 * Checked exception used by the performance services to report a configuration problem, and it
 * carries only a message.
 */
package cl.cgs.engine.ejb.local.services.rendimiento.exceptions;

public class ServiceRendimientoConfException extends Exception {
    /**
     * ServiceRendimientoConfException.
     * @param message
     */
    public ServiceRendimientoConfException(String message) {
        super(message);
    }
}
