package cl.cgs.engine.ejb.local.services.onlinekpi;

/**
 * A request of the online KPI service that cannot be answered (invalid period, no plants, no
 * data); the REST layer returns its message.
 */
public class OnlineKpiException extends Exception {

    public OnlineKpiException(String message) {
        super(message);
    }
}
