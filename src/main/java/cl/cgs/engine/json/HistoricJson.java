/*
 * Holds one historic indicator value as a primitive double, which reads as 0.0 until it is set.
 */
package cl.cgs.engine.json;

/**
 * Valor historico de un indicador.
 */
public class HistoricJson {

	private double indicatorValue;

	public double getIndicatorValue() {
		return indicatorValue;
	}

	public void setIndicatorValue(double indicatorValue) {
		this.indicatorValue = indicatorValue;
	}
}
