package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Ajuste de periodos.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class EngineAjustePeriodos implements Serializable {

	private static final long serialVersionUID = 1L;
}
