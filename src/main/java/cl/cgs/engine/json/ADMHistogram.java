/*
 * Holds a histogram as four arrays, one value per class, all filled through setters; the getters
 * return the stored arrays themselves, so callers share them.
 */
package cl.cgs.engine.json;

/**
 * Histograma de una serie: limites, cuentas, puntos medios y densidad de cada clase.
 */
public class ADMHistogram {

	private double[] breaks;
	/**
	 * Each count matches, by index, the mid and density of the same class.
	 */
	private int[] counts;
	private double[] mids;
	private double[] density;

	public double[] getBreaks() {
		return breaks;
	}

	public void setBreaks(double[] breaks) {
		this.breaks = breaks;
	}

	public int[] getCounts() {
		return counts;
	}

	public void setCounts(int[] counts) {
		this.counts = counts;
	}

	public double[] getMids() {
		return mids;
	}

	public void setMids(double[] mids) {
		this.mids = mids;
	}

	public double[] getDensity() {
		return density;
	}

	public void setDensity(double[] density) {
		this.density = density;
	}
}
