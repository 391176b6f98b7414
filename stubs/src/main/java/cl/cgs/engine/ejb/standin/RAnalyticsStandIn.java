// Stand-in for the statistics server (IRAnalytics): moving average, autocorrelation, histogram and
// wave are computed here; ARIMA hands on to com.workday:timeseries-forecast.
package cl.cgs.engine.ejb.standin;

import cl.cgs.engine.ejb.legacy.interfaces.IRAnalytics;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import com.workday.insights.timeseries.arima.Arima;
import com.workday.insights.timeseries.arima.struct.ArimaParams;
import com.workday.insights.timeseries.arima.struct.ForecastResult;

import javax.ejb.Stateless;

@Stateless
public class RAnalyticsStandIn implements IRAnalytics {

    /**
     * Trailing mean of lag values: element i is the mean of values[i .. i+lag-1], so the result
     * has values.length - lag + 1 elements.
     */
    @Override
    public double[] getMovingAverage(double[] values, int lag) {
        if (lag < 1 || lag > values.length) {
            throw new IllegalArgumentException("lag debe estar entre 1 y " + values.length);
        }
        double[] result = new double[values.length - lag + 1];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= lag) {
                sum -= values[i - lag];
            }
            if (i >= lag - 1) {
                result[i - lag + 1] = sum / lag;
            }
        }
        return result;
    }

    /**
     * AR(p) models for p from minLag to maxLag; the forecast of the one with the lowest RMSE.
     */
    @Override
    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag) {
        ForecastResult best = null;
        for (int p = minLag; p <= maxLag; p++) {
            ForecastResult result = Arima.forecast_arima(values, horizonte, new ArimaParams(p, 0, 0, 0, 0, 0, 0));
            if (best == null || result.getRMSE() < best.getRMSE()) {
                best = result;
            }
        }
        ArimaResult arima = new ArimaResult();
        arima.setForecast(best.getForecast());
        return arima;
    }

    /**
     * R's hist with nbreaks equal bins between the minimum and the maximum: bins are (a,b], the
     * first one [a,b]; density = count / (n * width).
     */
    @Override
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        if (nbreaks < 1 || values.length == 0) {
            throw new IllegalArgumentException("Se requieren datos y nbreaks >= 1");
        }
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;
        for (double v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max == min) {
            max = min + 1;
        }
        double width = (max - min) / nbreaks;
        double[] breaks = new double[nbreaks + 1];
        double[] mids = new double[nbreaks];
        for (int i = 0; i <= nbreaks; i++) {
            breaks[i] = min + i * width;
        }
        breaks[nbreaks] = max;
        int[] counts = new int[nbreaks];
        for (double v : values) {
            int bin = (int) Math.ceil((v - min) / width) - 1;
            counts[Math.max(0, Math.min(nbreaks - 1, bin))]++;
        }
        double[] density = new double[nbreaks];
        for (int i = 0; i < nbreaks; i++) {
            mids[i] = (breaks[i] + breaks[i + 1]) / 2;
            density[i] = counts[i] / (values.length * width);
        }
        ADMHistogram histogram = new ADMHistogram();
        histogram.setBreaks(breaks);
        histogram.setCounts(counts);
        histogram.setMids(mids);
        histogram.setDensity(density);
        return histogram;
    }

    /**
     * Sample autocorrelation for lags 0..lags (at most values.length - 1), as R's acf.
     */
    @Override
    public double[] getACF(double[] values, int lags) {
        int n = values.length;
        int max = Math.min(lags, n - 1);
        if (max < 0) {
            throw new IllegalArgumentException("Se requieren datos y lags >= 0");
        }
        double mean = 0;
        for (double v : values) {
            mean += v / n;
        }
        double c0 = 0;
        for (double v : values) {
            c0 += (v - mean) * (v - mean);
        }
        double[] acf = new double[max + 1];
        for (int k = 0; k <= max; k++) {
            double ck = 0;
            for (int t = 0; t + k < n; t++) {
                ck += (values[t] - mean) * (values[t + k] - mean);
            }
            acf[k] = c0 == 0 ? 0 : ck / c0;
        }
        return acf;
    }

    // Haar wavelet transform: final approximation(s), then the details from the coarsest level to the finest.
    @Override
    public double[] getWave(double[] values) {
        double[] result = new double[values.length];
        double[] approx = values.clone();
        int end = values.length;
        while (approx.length >= 2) {
            int pairs = approx.length / 2;
            double[] next = new double[pairs + approx.length % 2];
            end -= pairs;
            for (int i = 0; i < pairs; i++) {
                next[i] = (approx[2 * i] + approx[2 * i + 1]) / Math.sqrt(2);
                result[end + i] = (approx[2 * i] - approx[2 * i + 1]) / Math.sqrt(2);
            }
            if (approx.length % 2 == 1) {
                next[pairs] = approx[approx.length - 1];
            }
            approx = next;
        }
        System.arraycopy(approx, 0, result, 0, approx.length);
        return result;
    }
}
