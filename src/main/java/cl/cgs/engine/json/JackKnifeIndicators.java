/*
 * Holds one equipment's MTTR and corrective maintenance count as raw doubles, for the
 * equipment-level JackKnife chart.
 */
package cl.cgs.engine.json;

/**
 * MTTR y cantidad de correctivos de un equipo (grafico JackKnife).
 */
public class JackKnifeIndicators {

	private String name;
	private String nickName;
	private double MTTR;
	/**
	 * The count is a double rather than an int, so fractional values are kept as given; nothing
	 * here rounds or checks it.
	 */
	private double nCorrectiveMaintenance;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * These accessors use a lowercase n after get and set, the same spelling as in
	 * HistoricSubsystems.
	 */
	public String getnickName() {
		return nickName;
	}

	public void setnickName(String nickName) {
		this.nickName = nickName;
	}

	public double getMTTR() {
		return MTTR;
	}

	public void setMTTR(double MTTR) {
		this.MTTR = MTTR;
	}

	public double getnCorrectiveMaintenance() {
		return nCorrectiveMaintenance;
	}

	public void setnCorrectiveMaintenance(double nCorrectiveMaintenance) {
		this.nCorrectiveMaintenance = nCorrectiveMaintenance;
	}
}
