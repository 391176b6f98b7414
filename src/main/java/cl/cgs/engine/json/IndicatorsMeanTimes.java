package cl.cgs.engine.json;

/**
 * Valor de un tiempo medio (MTBF, MTTR, ...) en un periodo, con el nombre del indicador.
 */
public class IndicatorsMeanTimes {

	private String desde;
	private String hasta;
	private double indicatorValue;
	private String idIndicator;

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

	public String getIdIndicator() {
		return idIndicator;
	}

	public void setIdIndicator(String idIndicator) {
		this.idIndicator = idIndicator;
	}
}
