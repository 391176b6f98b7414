package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET plantaws/tuplas lists the corrective (MC) and preventive (MP) detentions of a plant between two dates. */
@ExtendWith(WildFly.class)
class PlantaWsIT {

	@Test
	void listsTheTuplesOfThePeriod() throws Exception {
		HttpResponse<String> r = WildFly.get("plantaws/tuplas?idPlanta=1&from=01-01-2024%2008:00:00&to=02-01-2024%2008:00:00");
		assertEquals(200, r.statusCode(), r.body());
		// MCM of CH-01, CV-01 and ML-01, MCE of BB-01; CV-01's DONP (02:00-03:30) is neither MC nor MP.
		JSONArray tuplas = new JSONArray(r.body());
		assertEquals(4, tuplas.length(), r.body());
		assertFalse(r.body().contains("DONP"), r.body());
		JSONObject first = tuplas.getJSONObject(0);
		assertEquals("CH-01", first.getString("nick"));
		assertEquals("MCM", first.getString("type"));
		assertEquals("01-01-2024 12:30:00", first.getString("to"));
		assertEquals("FM-002", first.getString("failureMode"));
	}
}
