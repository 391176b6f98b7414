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
 * the fiscal year start); a day that is not dd-MM-yyyy is refused. POST fcwebserviceskpi/trigger
 * writes the CKPI and the systemic impact of the chosen subsystems.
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

	@Test
	void triggersTheSystemicImpact() throws Exception {
		try (Connection c = Db.connect()) {
			int before = Db.count(c, "select coalesce(max(id), 0) from sistemic_impact_report_data");
			int ckpiBefore = Db.count(c, "select coalesce(max(id), 0) from ckpisi_indicators");
			HttpResponse<String> r = WildFly.post("fcwebserviceskpi/trigger", "{\"idPlant\":1,\"to\":\"05-01-2024\",\"idsSubsystems\":[3,6]}");
			assertEquals(200, r.statusCode(), r.body());
			// CH-01 from 1 to 5 January: MCM 2.5 h + MCE 1 h + DO 1 h; the sample leaves MP (6 h) out.
			assertEquals("4.5", Db.await(c, "select d.value from sistemic_impact_report_data d join subsystems s"
					+ " on s.id_subsystem = d.sird_subsystems_subsystem_id where d.id > ? and s.nickname = 'CH-01'"
					+ " and d.desde = '2024-01-01 08:00:00' and d.hasta = '2024-01-05 08:00:00'", before));
			// The Pareto window at the plant's report hour.
			assertNotNull(Db.await(c, "select i.id from ckpisi_indicators i join indicators_type t on t.id_indicator_type"
					+ " = i.id_indicator_type where i.id > ? and i.id_subsystem = 3 and t.name = 'Pareto'"
					+ " and i.indicator_value like '01-01-2024 08:00:00|05-01-2024 08:00:00|%'", ckpiBefore));
		}
	}
}
