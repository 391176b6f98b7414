package cl.cgs.engine.jpa.controller.dao;

/**
 * Error de un DAO al consultar la base de datos (p. ej. OeeReportOnlineDao sin registro).
 */
public class ExceptionDao extends Exception {

    private static final long serialVersionUID = 1L;

    public ExceptionDao(String message, Throwable cause) {
        super(message, cause);
    }
}
