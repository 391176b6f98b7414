package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.List;

/**
 * Pedido de calculo de KPI de una planta hasta una fecha, para los subsistemas dados.
 */
public class ServicesKPIRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idPlant;
	private String to;
	private List<Integer> idsSubsystems;

	public Integer getIdPlant() {
		return idPlant;
	}

	public void setIdPlant(Integer idPlant) {
		this.idPlant = idPlant;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public List<Integer> getIdsSubsystems() {
		return idsSubsystems;
	}

	public void setIdsSubsystems(List<Integer> idsSubsystems) {
		this.idsSubsystems = idsSubsystems;
	}
}
