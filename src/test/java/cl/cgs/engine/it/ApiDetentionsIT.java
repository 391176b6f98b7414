/*
 * Posts one period query with the token and checks the echoed bounds and the sample detentions,
 * then posts without the token and checks the 500 and its detalle text.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * POST apiDetenciones/Api/Reportes/index lists the stored detentions of a period (those of the
 * sample are marked "muestra"); the token is required.
 */
@ExtendWith(WildFly.class)
class ApiDetentionsIT {

	@Test
	void listsTheDetentionsOfThePeriod() throws Exception {
		HttpResponse<String> r = WildFly.post("apiDetenciones/Api/Reportes/index", "{\"token\":\"demo-token\",\"inicioPeriodo\":\"01-01-2024\","
				+ "\"finPeriodo\":\"03-01-2024\",\"horaInicio\":\"08:00:00\",\"horaFin\":\"12:00:00\"}");
		assertEquals(200, r.statusCode(), r.body());
		JSONObject report = new JSONObject(r.body());
		// Each bound in the answer joins a date with its hour: inicioPeriodo with horaInicio,
		// finPeriodo with horaFin.
		assertEquals("01-01-2024 08:00:00", report.getString("inicioPeriodo"));
		assertEquals("03-01-2024 12:00:00", report.getString("finPeriodo"));
		List<String> sample = new ArrayList<>();
		JSONArray dets = report.getJSONArray("detenciones");
		for (int i = 0; i < dets.length(); i++) {
			JSONObject d = dets.getJSONObject(i);
			// Only rows commented muestra are collected, so other detentions stored in the period
			// leave the list unchanged.
			if ("muestra".equals(d.optString("comentario"))) {
				sample.add(d.getString("tipo") + " " + d.getString("inicio") + " " + d.getString("nombreSap") + " " + d.getDouble("duracion"));
			}
		}
		// The expected order is the answer's order; read as milliseconds, the durations are 2.5 h,
		// 1 h and 6 h (9,000,000 / 3,600,000 = 2.5).
		assertEquals(List.of("MCM 01-01-2024 10:00:00 PLD-CHA-CH01 9000000.0", "MCE 02-01-2024 14:00:00 PLD-CHA-CH01 3600000.0",
				"MP 03-01-2024 08:00:00 PLD-CHA-CH01 2.16E7"), sample);

		r = WildFly.post("apiDetenciones/Api/Reportes/index", "{\"inicioPeriodo\":\"01-01-2024\",\"finPeriodo\":\"03-01-2024\"}");
		assertEquals(500, r.statusCode());
		assertEquals("parametro requerido 'token' no encontrado o vacio", new JSONObject(r.body()).getString("detalle"));
	}
}
