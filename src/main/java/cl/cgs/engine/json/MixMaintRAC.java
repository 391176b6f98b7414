/*
 * Wraps the list of per-equipment maintenance mixes (MixMaintJson); the list stays null until
 * setMixMaintList is called.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Mix de mantenimiento de los equipos.
 */
public class MixMaintRAC {

	private List<MixMaintJson> mixMaintList;

	public List<MixMaintJson> getMixMaintList() {
		return mixMaintList;
	}

	public void setMixMaintList(List<MixMaintJson> mixMaintList) {
		this.mixMaintList = mixMaintList;
	}
}
