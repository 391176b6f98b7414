/*
 * Checked exception that carries only a message, with no cause attached.
 */
package cl.cgs.engine.ejb.local.beans.config.execeptions;

public class ServerConfigException extends Exception {

    public ServerConfigException(String msg) {
        super(msg);
    }
}
