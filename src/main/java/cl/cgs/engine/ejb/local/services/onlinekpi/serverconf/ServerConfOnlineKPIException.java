package cl.cgs.engine.ejb.local.services.onlinekpi.serverconf;

/**
 * The online KPI settings of the server configuration are missing or malformed.
 */
public class ServerConfOnlineKPIException extends Exception {

    public ServerConfOnlineKPIException(String message) {
        super(message);
    }

    public ServerConfOnlineKPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
