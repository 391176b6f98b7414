package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The WAR deploys in WildFly against MariaDB (the persistence unit starts, the server log holds no
 * error), and GET calculate/get serves that server log as a download.
 */
@ExtendWith(WildFly.class)
class ServerLogIT {

	@Test
	void deploysAndServesTheServerLogAsAttachment() throws Exception {
		String log = WildFly.deploymentLog();
		assertTrue(WildFly.deployed(), "engine.war is not deployed; see " + WildFly.serverLog());
		assertTrue(log.contains("Starting Persistence Unit (phase 2 of 2) Service 'engine.war#lib-engine-jpa-PU'"), log);
		assertFalse(log.contains(" ERROR "), log);

		HttpResponse<String> r = WildFly.get("calculate/get");
		assertEquals(200, r.statusCode());
		assertEquals("attachment; filename=log.log", r.headers().firstValue("Content-Disposition").orElse(null));
		assertTrue(r.body().startsWith(log), "not the server log");
	}
}
