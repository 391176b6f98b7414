package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** GET sap/testconnection and sap/advice: this server has no SAP system, so no connection and no notice. */
class SapIT {

	@BeforeAll
	static void start() throws Exception {
		WildFly.start();
	}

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
