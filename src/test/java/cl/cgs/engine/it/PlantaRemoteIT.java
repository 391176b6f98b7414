package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.interfaces.IFCPlanta;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The remote bean PlantaBean (IFCPlanta), through JNDI: a list code of another plant is a
 * duplicate for a new plant; the plant that owns it (sample: PLANTA, list L01) is not checked.
 */
@ExtendWith(WildFly.class)
class PlantaRemoteIT {

	@Test
	void findsListCodesOfOtherPlants() throws Exception {
		IFCPlanta bean = WildFly.lookup("PlantaBean", IFCPlanta.class);
		assertTrue(bean.checkPlantasLOSCodeDuplicate("NUEVA", List.of("L09", "L01")));
		assertFalse(bean.checkPlantasLOSCodeDuplicate("NUEVA", List.of("L09")));
		assertFalse(bean.checkPlantasLOSCodeDuplicate("PLANTA", List.of("L01")));
	}
}
