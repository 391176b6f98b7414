/*
 * Holds one failure mode's id and name with two double values, logN and logMTTR, for a JackKnife
 * chart; no value is computed here.
 */
package cl.cgs.engine.json;

/**
 * Cantidad de correctivos (n) y MTTR de un modo de falla.
 */
public class JackKnifeFailureModeIndicator {

	private String id;
	private String name;
	/**
	 * Both are primitive doubles that default to 0.0; the setters store a NaN or an infinity
	 * unchanged.
	 */
	private double logN;
	private double logMTTR;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLogN() {
		return logN;
	}

	public void setLogN(double logN) {
		this.logN = logN;
	}

	public double getLogMTTR() {
		return logMTTR;
	}

	public void setLogMTTR(double logMTTR) {
		this.logMTTR = logMTTR;
	}
}
