/*
 * Calls the moving-average endpoint with a known tag to check the averaged series, then with an
 * unknown tag to check the error.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET analytics/movingaverage: the hourly series of the sample tag CH-01.TPH and its moving
 * average; an unknown tag is refused.
 */
@ExtendWith(WildFly.class)
class AnalyticsIT {

	@Test
	void averagesTheSeriesOfATag() throws Exception {
		HttpResponse<String> r = WildFly.get("analytics/movingaverage?tag=CH-01.TPH&from=2024-01-01T08:00:00&to=2024-01-01T12:00:00&step=1h&lag=2");
		assertEquals(200, r.statusCode(), r.body());
		// 970, 985, 0, 0, 640
		JSONArray avg = new JSONArray(r.body());
		// With lag 2 each value averages two neighbouring points of the five hourly ones:
		// (970+985)/2=977.5, (985+0)/2=492.5, (0+0)/2=0, (0+640)/2=320.
		double[] expected = {977.5, 492.5, 0, 320};
		assertEquals(expected.length, avg.length());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], avg.getDouble(i), 1e-9);
		}

		r = WildFly.get("analytics/movingaverage?tag=NOPE&from=2024-01-01T08:00:00&to=2024-01-01T12:00:00&step=1h&lag=2");
		// The refusal is a 500 whose JSON body sets error to true.
		assertEquals(500, r.statusCode());
		assertEquals(true, new JSONObject(r.body()).getBoolean("error"));
	}
}
