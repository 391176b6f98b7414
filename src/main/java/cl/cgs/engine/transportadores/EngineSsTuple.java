package cl.cgs.engine.transportadores;

import java.io.Serializable;

/**
 * Tupla (calificacion) de un subsistema.
 * Solo el tipo: ninguna linea lee sus campos.
 */
public class EngineSsTuple implements Serializable {

	private static final long serialVersionUID = 1L;
}
