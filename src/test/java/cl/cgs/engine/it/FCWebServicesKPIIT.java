package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.http.HttpResponse;
import java.sql.Connection;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET fcwebserviceskpi/force calculates the automatic report of a plant up to a given day (from
 * the fiscal year start); a day that is not dd-MM-yyyy is refused.
 */
@ExtendWith(WildFly.class)
class FCWebServicesKPIIT {

	@Test
	void forcesTheReportUpToADay() throws Exception {
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			HttpResponse<String> r = WildFly.get("fcwebserviceskpi/force?idPlanta=1&level=3&to=06-01-2024");
			assertEquals(200, r.statusCode(), r.body());
			assertEquals("true", r.body());
			String report = Db.await(c, "select min(id_report) from reports where id_report > ? and id_chain = 1"
					+ " and desde = '2024-01-01 08:00:00' and hasta = '2024-01-06 08:00:00'"
					+ " and id_report_type = (select id_report_type from reports_type where name = 'Automatico')", before);
			assertNotNull(report, "no forced report");
			assertEquals(1.75, new JSONObject(Db.indicator(c, report, "JackKnife", "CH-01")).getDouble("mttr"), 1e-9);

			r = WildFly.get("fcwebserviceskpi/force?idPlanta=1&level=3&to=2024-01-06");
			assertEquals(500, r.statusCode());
			assertEquals("Formato de fecha 'to' incorrecto, debe ser dd-MM-yyyy", new JSONObject(r.body()).getString("detalle"));
		}
	}
}
