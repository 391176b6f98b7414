package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The WAR deploys in WildFly against MariaDB: the persistence unit starts and the server log
 * holds no error.
 */
@ExtendWith(WildFly.class)
class DeploymentIT {

	@Test
	void warDeploysWithItsPersistenceUnit() throws Exception {
		String log = WildFly.deploymentLog();
		assertTrue(WildFly.deployed(), "engine.war is not deployed; see " + WildFly.serverLog());
		assertTrue(log.contains("Starting Persistence Unit (phase 2 of 2) Service 'engine.war#lib-engine-jpa-PU'"), log);
		assertFalse(log.contains(" ERROR "), log);
	}
}
