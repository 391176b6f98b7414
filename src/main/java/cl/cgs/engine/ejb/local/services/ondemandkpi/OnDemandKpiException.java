package cl.cgs.engine.ejb.local.services.ondemandkpi;

/**
 * A request of the on-demand KPI service that cannot be answered; the REST layer returns its
 * message.
 */
public class OnDemandKpiException extends Exception {

    public OnDemandKpiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
