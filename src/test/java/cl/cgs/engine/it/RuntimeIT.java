/*
 * Sends one day's running hours for an equipment twice to the deployed server. A valid body must
 * succeed and log its coefficient, and a body whose nick is blank must fail with a 500 and a
 * message.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** POST calculate/runtime takes the running hours of an equipment for a day and logs its running coefficient. */
@ExtendWith(WildFly.class)
class RuntimeIT {

	@Test
	void takesTheRunningHoursOfADay() throws Exception {
		HttpResponse<String> r = WildFly.post("calculate/runtime", "{\"idPlanta\":1,\"nick\":\"CH-01\",\"fecha\":\"02-01-2024\",\"horasMarcha\":18}");
		assertEquals(200, r.statusCode(), r.body());
		assertEquals("Ingreso de datos exitoso", new JSONObject(r.body()).getString("msg"));
		// The expected 0.75 equals 18 of 24 hours.
		assertTrue(WildFly.log().contains("Coeficiente de marcha planta 1, equipo CH-01, fecha 02-01-2024: 0.75"));

		// A nick that is only a space is rejected just like a missing one.
		r = WildFly.post("calculate/runtime", "{\"idPlanta\":1,\"nick\":\" \",\"fecha\":\"02-01-2024\",\"horasMarcha\":18}");
		assertEquals(500, r.statusCode());
		assertEquals("El campo nick es requerido", new JSONObject(r.body()).getString("msg"));
	}
}
