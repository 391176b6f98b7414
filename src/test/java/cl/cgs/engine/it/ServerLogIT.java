package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** GET calculate/get serves the server log as a download. */
@ExtendWith(WildFly.class)
class ServerLogIT {

	@Test
	void servesTheServerLogAsAttachment() throws Exception {
		HttpResponse<String> r = WildFly.get("calculate/get");
		assertEquals(200, r.statusCode());
		assertEquals("attachment; filename=log.log", r.headers().firstValue("Content-Disposition").orElse(null));
		assertTrue(r.body().startsWith(WildFly.deploymentLog()), "not the server log");
	}
}
