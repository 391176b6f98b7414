package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET plantaws/tuplas lists the detentions of a plant between two dates. */
@ExtendWith(WildFly.class)
class PlantaWsIT {

	@Test
	void listsTheTuplesOfThePeriod() throws Exception {
		HttpResponse<String> r = WildFly.get("plantaws/tuplas?idPlanta=1&from=01-01-2024%2008:00:00&to=01-01-2024%2016:00:00");
		assertEquals(200, r.statusCode(), r.body());
		JSONArray tuplas = new JSONArray(r.body());
		assertEquals(2, tuplas.length());
		JSONObject first = tuplas.getJSONObject(0);
		assertEquals("CH-01", first.getString("nick"));
		assertEquals("MCM", first.getString("type"));
		assertEquals("01-01-2024 12:30:00", first.getString("to"));
		assertEquals("FM-002", first.getString("failureMode"));
	}
}
