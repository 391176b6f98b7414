package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * POST srv/onlinekpi/calculate gives, per equipment of the active plants, its KPIs of each day of
 * the period and of the fiscal year to date; a token that is not stored is refused.
 */
@ExtendWith(WildFly.class)
class OnlineKpiIT {

	@Test
	void givesTheKpisOfEachEquipment() throws Exception {
		HttpResponse<String> r = WildFly.post("srv/onlinekpi/calculate",
				"{\"token\":\"demo-token\",\"fechaInicio\":\"01-01-2024\",\"fechaTermino\":\"06-01-2024\"}");
		assertEquals(200, r.statusCode(), r.body());
		JSONObject ch01 = null;
		JSONArray equipments = new JSONObject(r.body()).getJSONArray("equipments");
		for (int i = 0; i < equipments.length(); i++) {
			if ("CH-01".equals(equipments.getJSONObject(i).getString("nick"))) {
				ch01 = equipments.getJSONObject(i);
			}
		}
		assertEquals(4, equipments.length());
		assertEquals("PLD-CHA-CH01", ch01.getString("nombreSap"));
		assertEquals("CHANCADO", ch01.getString("ssImpacto"));
		JSONArray dias = ch01.getJSONArray("dias");
		assertEquals(5, dias.length());
		// 1 January 08:00 - 2 January 08:00: one corrective stop of 2.5 h
		assertEquals("01-01-2024 08:00:00", dias.getJSONObject(0).getString("inicio"));
		assertEquals(21.5 / 24, dias.getJSONObject(0).getDouble("disponibilidad"), 1e-9);
		assertEquals(2.5, dias.getJSONObject(0).getDouble("mttr"), 1e-9);
		JSONObject fytd = ch01.getJSONObject("fytd");
		assertEquals(2, fytd.getDouble("mcCount"));
		assertEquals(110.5 / 120, fytd.getDouble("disponibilidad"), 1e-9);

		r = WildFly.post("srv/onlinekpi/calculate", "{\"token\":\"otro\",\"fechaInicio\":\"01-01-2024\",\"fechaTermino\":\"06-01-2024\"}");
		assertEquals(500, r.statusCode());
		assertEquals("Token invalido, no existe en la base de datos o bien se encuentra caducado", r.body());
	}
}
