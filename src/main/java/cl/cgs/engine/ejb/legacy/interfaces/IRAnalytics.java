package cl.cgs.engine.ejb.legacy.interfaces;

import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;

import javax.ejb.Local;

/**
 * Statistics on a series of values (moving average, ARIMA forecast, histogram, autocorrelation,
 * wave).
 */
@Local
public interface IRAnalytics {

    double[] getMovingAverage(double[] values, int lag);

    ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag);

    ADMHistogram getHistogram(double[] values, int nbreaks);

    double[] getACF(double[] values, int lags);

    double[] getWave(double[] values);
}
