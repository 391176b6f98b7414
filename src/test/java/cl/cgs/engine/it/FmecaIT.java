/*
 * Requests the five-day window for the sample plant and reads the MCM totals of the first entry,
 * then asks for plant 99 and checks the refusal text.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET fmeca gives, per subsystem, hours and count of each detention type in the period; an unknown plant is refused. */
@ExtendWith(WildFly.class)
class FmecaIT {

	@Test
	void countsTheDetentionsOfEachSubsystem() throws Exception {
		// %20 encodes the space between date and hour in the query string.
		HttpResponse<String> r = WildFly.get("fmeca?idPlanta=1&from=01-01-2024%2008:00:00&to=06-01-2024%2008:00:00");
		assertEquals(200, r.statusCode(), r.body());
		JSONArray subsystems = new JSONArray(r.body());
		// The first entry is the plant node itself, PLANTA, whose data map holds the totals per
		// detention type.
		JSONObject planta = subsystems.getJSONObject(0);
		assertEquals("PLANTA", planta.getString("subsystem"));
		JSONObject mcm = planta.getJSONObject("data").getJSONObject("MCM");
		assertEquals(9.75, mcm.getDouble("hours"), 1e-9);
		assertEquals(3, mcm.getInt("count"));

		r = WildFly.get("fmeca?idPlanta=99&from=01-01-2024%2008:00:00&to=06-01-2024%2008:00:00");
		assertEquals(500, r.statusCode());
		assertEquals("Planta no encontrada, id: 99", new JSONObject(r.body()).getString("detalle"));
	}
}
