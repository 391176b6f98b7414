package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Catalogo de una empresa.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class EngineCatalog implements Serializable {

	private static final long serialVersionUID = 1L;
}
