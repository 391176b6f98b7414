package cl.cgs.engine.json;

/**
 * Par mantenimiento preventivo (MP) / correctivo (MC), en horas o en cantidad.
 */
public class MPMC {

	private Double MP;
	private Double MC;

	public Double getMP() {
		return MP;
	}

	public void setMP(Double MP) {
		this.MP = MP;
	}

	public Double getMC() {
		return MC;
	}

	public void setMC(Double MC) {
		this.MC = MC;
	}
}
