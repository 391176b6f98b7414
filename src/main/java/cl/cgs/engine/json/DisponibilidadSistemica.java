package cl.cgs.engine.json;

import java.util.List;

/**
 * Disponibilidad sistemica: los equipos de la configuracion y los equipos criticos (TOP3).
 */
public class DisponibilidadSistemica {

	private List<AUUERAC> avail;
	private List<AUUERAC> availUETOP3;

	public List<AUUERAC> getAvail() {
		return avail;
	}

	public void setAvail(List<AUUERAC> avail) {
		this.avail = avail;
	}

	public List<AUUERAC> getAvailUETOP3() {
		return availUETOP3;
	}

	public void setAvailUETOP3(List<AUUERAC> availUETOP3) {
		this.availUETOP3 = availUETOP3;
	}
}
