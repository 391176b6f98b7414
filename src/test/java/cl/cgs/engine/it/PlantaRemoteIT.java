package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.interfaces.IFCPlanta;
import java.util.List;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The remote bean PlantaBean (IFCPlanta), through JNDI: a list code of another plant is a
 * duplicate for a new plant; the plant that owns it (sample: PLANTA, list L01) is not checked.
 */
class PlantaRemoteIT {

	@BeforeAll
	static void start() throws Exception {
		WildFly.start();
	}

	@Test
	void findsListCodesOfOtherPlants() throws Exception {
		Properties env = new Properties();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.wildfly.naming.client.WildFlyInitialContextFactory");
		env.put(Context.PROVIDER_URL, "remote+http://localhost:" + (8080 + WildFly.OFFSET));
		IFCPlanta bean = (IFCPlanta) new InitialContext(env).lookup("ejb:/engine/PlantaBean!" + IFCPlanta.class.getName());
		assertTrue(bean.checkPlantasLOSCodeDuplicate("NUEVA", List.of("L09", "L01")));
		assertFalse(bean.checkPlantasLOSCodeDuplicate("NUEVA", List.of("L09")));
		assertFalse(bean.checkPlantasLOSCodeDuplicate("PLANTA", List.of("L01")));
	}
}
