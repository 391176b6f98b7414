/*
 * Checked exception with a single message constructor and no cause.
 */
package cl.cgs.engine.ejb.local.beans.exceptions;

public class ServiceDataException extends Exception {

    public ServiceDataException(String msg) {
        super(msg);
    }
}
