package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Respuesta del servidor al login.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class ServerResponseObject implements Serializable {

	private static final long serialVersionUID = 1L;
}
