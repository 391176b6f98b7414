/*
 * Wraps the list of per-equipment mean-time entries (MTListRAC); the list stays null until
 * setMeanTimesTOP3 is called.
 */
package cl.cgs.engine.json;

import java.util.List;

/**
 * Tiempos medios de los equipos criticos.
 */
public class MeanTimesRAC {

	private List<MTListRAC> meanTimesTOP3;

	public List<MTListRAC> getMeanTimesTOP3() {
		return meanTimesTOP3;
	}

	public void setMeanTimesTOP3(List<MTListRAC> meanTimesTOP3) {
		this.meanTimesTOP3 = meanTimesTOP3;
	}
}
