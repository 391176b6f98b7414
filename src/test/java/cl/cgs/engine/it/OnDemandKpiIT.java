/*
 * Posts on-demand requests for a daily metric (D) and reads kpis[0].nodes[0].data, where each
 * entry holds its period start f and value v. One test gives the window explicitly; the other
 * gives only its end and checks the derived start.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * POST srv/ondemandkpi/calculate and calculateytd give the chosen KPIs of the chosen nodes per
 * period (here days), for a window or from the fiscal year start; an unknown plant is refused.
 */
@ExtendWith(WildFly.class)
class OnDemandKpiIT {

	@Test
	void givesTheKpisOfTheNodesPerDay() throws Exception {
		HttpResponse<String> r = WildFly.post("srv/ondemandkpi/calculate", "{\"token\":\"demo-token\",\"idPlanta\":1,\"fechaInicio\":\"01-01-2024\","
				+ "\"fechaTermino\":\"06-01-2024\",\"hora\":\"08:00:00\",\"metrica\":\"D\",\"nodos\":[\"CH-01\"],\"kpis\":[\"A\"]}");
		assertEquals(200, r.statusCode(), r.body());
		JSONArray data = new JSONObject(r.body()).getJSONArray("kpis").getJSONObject(0).getJSONArray("nodes").getJSONObject(0).getJSONArray("data");
		// Daily windows run from 08:00 to 08:00: 24 h less 2.5 h, 1 h and 6 h of sample detentions
		// on 1, 2 and 3 January, then two full days.
		double[] avail = {21.5 / 24, 23.0 / 24, 18.0 / 24, 1, 1};
		assertEquals(avail.length, data.length());
		for (int i = 0; i < avail.length; i++) {
			assertEquals(avail[i], data.getJSONObject(i).getDouble("v"), 1e-9);
		}
		// The third entry starts at 3 January 08:00, so f is each day's start at the requested
		// hour.
		assertEquals("03-01-2024 08:00:00", data.getJSONObject(2).getString("f"));

		r = WildFly.post("srv/ondemandkpi/calculate", "{\"token\":\"demo-token\",\"idPlanta\":99,\"fechaInicio\":\"01-01-2024\","
				+ "\"fechaTermino\":\"06-01-2024\",\"hora\":\"08:00:00\",\"metrica\":\"D\",\"nodos\":[\"CH-01\"],\"kpis\":[\"A\"]}");
		assertEquals(500, r.statusCode());
		// An unknown plant is answered with plain text, not JSON.
		assertEquals("La planta solicitada no existe", r.body());
	}

	@Test
	void givesTheKpisFromTheFiscalYearStart() throws Exception {
		HttpResponse<String> r = WildFly.post("srv/ondemandkpi/calculateytd", "{\"token\":\"demo-token\",\"idPlanta\":1,"
				+ "\"fechaTermino\":\"06-01-2024\",\"hora\":\"08:00:00\",\"metrica\":\"D\",\"nodos\":[\"MOLIENDA\"],\"kpis\":[\"McCount\"]}");
		assertEquals(200, r.statusCode(), r.body());
		JSONObject service = new JSONObject(r.body());
		// The fiscal year start of the sample plant, at the requested hour, becomes the period
		// start.
		assertEquals("01-01-2024 08:00:00", service.getString("fechaInicio"));
		JSONArray data = service.getJSONArray("kpis").getJSONObject(0).getJSONArray("nodes").getJSONObject(0).getJSONArray("data");
		// corrective stops of ML-01 and BB-01 per day
		double[] count = {2, 0, 1, 0, 0};
		for (int i = 0; i < count.length; i++) {
			assertEquals(count[i], data.getJSONObject(i).getDouble("v"), 1e-9);
		}
	}
}
