package cl.cgs.engine.jpa.controller.dao.exeptions;

/**
 * Error al consultar el control de los procesos nocturnos (ControlProcesoNocturnoDao).
 */
public class ControlProcesoNocturnoDaoException extends Exception {

    private static final long serialVersionUID = 1L;

    public ControlProcesoNocturnoDaoException(String message, Throwable cause) {
        super(message, cause);
    }
}
