/*
 * Lists the plants of the demo login and checks the single plant's id, name and nickname, then
 * checks the plain-text refusal of an unknown login.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET calculate/get-plantas lists the plants the user (its login as token) sees. */
@ExtendWith(WildFly.class)
class PlantasIT {

	@Test
	void listsThePlantsOfTheUser() throws Exception {
		// The token parameter carries the user's login, here demo.
		HttpResponse<String> r = WildFly.get("calculate/get-plantas?token=demo");
		assertEquals(200, r.statusCode(), r.body());
		JSONArray plantas = new JSONArray(r.body());
		assertEquals(1, plantas.length());
		JSONObject planta = plantas.getJSONObject(0);
		assertEquals(WildFly.PLANTA, planta.getInt("id"));
		assertEquals("Planta Demo", planta.getString("name"));
		assertEquals("PLANTA", planta.getString("nickName"));

		r = WildFly.get("calculate/get-plantas?token=nadie");
		assertEquals(500, r.statusCode());
		// An unknown login is answered with a 500 and plain text, not JSON.
		assertEquals("El usuario ingresado no existe", r.body());
	}
}
