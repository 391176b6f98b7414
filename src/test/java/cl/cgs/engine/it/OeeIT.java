package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * PUT oee calculates and saves the online OEE of a plant for a user over the given periods; POST
 * oee/list reads it back for the chosen nodes; an unknown plant is refused.
 */
@ExtendWith(WildFly.class)
class OeeIT {

	@Test
	void savesAndReadsTheOeeOfThePeriods() throws Exception {
		HttpResponse<String> r = WildFly.send("oee", "PUT", "{\"idPlanta\":1,\"idUsuario\":1,\"from\":\"01-01-2024\",\"to\":\"06-01-2024\","
				+ "\"tzFrom\":\"America/Santiago\",\"tzTo\":\"America/Santiago\",\"obs\":\"it\",\"useFilter\":false,"
				+ "\"periods\":[{\"from\":\"01-01-2024\",\"to\":\"03-01-2024\"},{\"from\":\"03-01-2024\",\"to\":\"06-01-2024\"}]}");
		assertEquals(200, r.statusCode(), r.body());

		r = WildFly.post("oee/list", "{\"idPlanta\":1,\"idUsuario\":1,\"nicks\":[\"CH-01\"]}");
		assertEquals(200, r.statusCode(), r.body());
		JSONArray periods = new JSONArray(r.body()).getJSONArray(0);
		assertEquals(2, periods.length());
		// CH-01, 48 h from 1 January 08:00: corrective stops of 2.5 h and 1 h
		JSONObject first = periods.getJSONObject(0);
		assertEquals("01-01-2024 08:00:00", first.getString("from"));
		assertEquals(44.5 / 48, first.getDouble("avail"), 1e-9);

		r = WildFly.send("oee", "PUT", "{\"idPlanta\":99,\"idUsuario\":1,\"from\":\"01-01-2024\",\"to\":\"06-01-2024\",\"periods\":[]}");
		assertEquals(500, r.statusCode());
		assertEquals("Planta no encontrada, id: 99", new JSONObject(r.body()).getString("detalle"));
	}
}
