package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.http.HttpResponse;
import java.sql.Connection;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET calculate/historic-reports calculates the historic report of the sample plant for 1-6
 * January 2024 (report hour 08:00): the report row, its indicators, its control rows and the
 * master report; then the list indicators (the daily procedure sp_update_list_indicators, also
 * TimerSpList's work) link the sample list L01 to the indicators of its members alone; a window
 * that cannot be read writes nothing and answers an error.
 */
@ExtendWith(WildFly.class)
class HistoricReportsIT {

	static final String REPORT = "select min(id_report) from reports where id_report > ? and id_chain = 1 and automatico = 0"
			+ " and desde = '2024-01-01 08:00:00' and hasta = '2024-01-06 08:00:00'"
			+ " and id_report_type = (select id_report_type from reports_type where name = 'Historico')";

	@Test
	void writesTheHistoricReportOfThePeriod() throws Exception {
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			int masterBefore = Db.count(c, "select coalesce(max(id), 0) from report_main");
			HttpResponse<String> r = WildFly.get("calculate/historic-reports?id=1&from=01-01-2024&to=06-01-2024&level=3");
			assertEquals(200, r.statusCode(), r.body());
			assertEquals("bien", r.body());

			String report = Db.await(c, REPORT, before);
			assertNotNull(report, "no historic report");
			// CH-01 in 120 h: MC 3.5 h (2 stops), MP 6 h, OP 1 h
			JSONObject oee = new JSONObject(Db.indicator(c, report, "OEE", "CH-01"));
			assertEquals(110.5 / 120, oee.getDouble("avail"), 1e-9);
			assertEquals(109.5 / 110.5, oee.getDouble("usage"), 1e-9);
			JSONObject jk = new JSONObject(Db.indicator(c, report, "JackKnife", "CH-01"));
			assertEquals(2, jk.getDouble("n"));
			assertEquals(1.75, jk.getDouble("mttr"), 1e-9);
			assertNotNull(Db.await(c, "select count(*) from control_proceso_nocturno where id_reporte = ? and finalizado = 1", report));
			assertNotNull(Db.await(c, "select count(*) from report_main where id > ? and chains_id_chain = 1 and desde = '2024-01-01'"
					+ " and hasta = '2024-01-06' and automatico = 0", masterBefore));

			assertNotNull(Db.await(c, "select count(*) from list_indicators l join indicators i on i.id_indicator = l.id_indicator"
					+ " where l.id_list_of_subsystems = 1 and i.id_report = ?", report));
			assertEquals(0, Db.count(c, "select count(*) from list_indicators l join indicators i on i.id_indicator = l.id_indicator"
					+ " join subsystems s on s.id_subsystem = i.id_subsystem where l.id_list_of_subsystems = 1 and s.nickname not in ('CH-01', 'ML-01')"));

			int reports = Db.count(c, "select count(*) from reports");
			r = WildFly.get("calculate/historic-reports?id=1&from=32-01-2024&to=06-01-2024&level=3");
			assertEquals(500, r.statusCode());
			assertEquals(reports, Db.count(c, "select count(*) from reports"));
		}
	}
}
