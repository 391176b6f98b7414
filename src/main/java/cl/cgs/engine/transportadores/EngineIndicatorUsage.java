package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Uso de un tipo de indicador.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class EngineIndicatorUsage implements Serializable {

	private static final long serialVersionUID = 1L;
}
