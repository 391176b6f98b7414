package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Tipo de indicador.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class EngineIndicatorType implements Serializable {

	private static final long serialVersionUID = 1L;
}
