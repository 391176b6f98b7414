package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET sap/testconnection and sap/advice: this server has no SAP system, so no connection and no notice. */
@ExtendWith(WildFly.class)
class SapIT {

	@Test
	void answersWithoutASapSystem() throws Exception {
		HttpResponse<String> r = WildFly.get("sap/testconnection");
		assertEquals(200, r.statusCode());
		assertEquals("false", r.body());

		r = WildFly.get("sap/advice?user=u&password=p&advice=10001");
		assertEquals(500, r.statusCode());
		assertTrue(new JSONObject(r.body()).getString("detalle").startsWith("Sin conexion a SAP"), r.body());
	}
}
