/*
 * Holds one indicator value for a period whose bounds, desde and hasta, are kept as
 * ready-formatted strings.
 */
package cl.cgs.engine.json;

/**
 * Valor de un indicador en un periodo.
 */
public class IndicatorsJson {

	private String desde;
	private String hasta;
	/**
	 * This is a primitive double, so an unset value reads as 0.0 rather than null.
	 */
	private double indicatorValue;

	public String getDesde() {
		return desde;
	}

	public void setDesde(String desde) {
		this.desde = desde;
	}

	public String getHasta() {
		return hasta;
	}

	public void setHasta(String hasta) {
		this.hasta = hasta;
	}

	public double getIndicatorValue() {
		return indicatorValue;
	}

	public void setIndicatorValue(double indicatorValue) {
		this.indicatorValue = indicatorValue;
	}
}
