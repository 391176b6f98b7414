package cl.cgs.engine.jpa.controller.dao.exeptions;

/**
 * Error de un DAO, p. ej. mas de un registro donde se espera uno (IndicatorValidationDao).
 */
public class DaoException extends Exception {

    private static final long serialVersionUID = 1L;

    public DaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
