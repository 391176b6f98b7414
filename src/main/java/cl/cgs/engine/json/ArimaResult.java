package cl.cgs.engine.json;

/**
 * Prediccion de un modelo ARIMA para el horizonte pedido.
 */
public class ArimaResult {

	private double[] forecast;

	public double[] getForecast() {
		return forecast;
	}

	public void setForecast(double[] forecast) {
		this.forecast = forecast;
	}
}
