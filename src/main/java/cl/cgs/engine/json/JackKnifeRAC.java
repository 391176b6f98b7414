/*
 * Holds the JackKnife indicator list for a set of equipment as one mutable field; the getter
 * returns the stored list itself, not a copy.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * JackKnife de los equipos.
 */
public class JackKnifeRAC {

	private List<JackKnifeIndicators> jackKnifeEquipments;

	public List<JackKnifeIndicators> getJackKnifeEquipments() {
		return jackKnifeEquipments;
	}

	public void setJackKnifeEquipments(List<JackKnifeIndicators> jackKnifeEquipments) {
		this.jackKnifeEquipments = jackKnifeEquipments;
	}
}
