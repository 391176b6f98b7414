/*
 * Wraps the Confiabilidad curves of the critical equipment; the setter keeps the list reference as
 * passed.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Confiabilidad de los equipos criticos.
 */
public class ConfiabilidadRAC {

	private List<Confiabilidad> confiabilidadTOP3;

	public List<Confiabilidad> getConfiabilidadTOP3() {
		return confiabilidadTOP3;
	}

	public void setConfiabilidadTOP3(List<Confiabilidad> confiabilidadTOP3) {
		this.confiabilidadTOP3 = confiabilidadTOP3;
	}
}
