package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET calculate/acumulative-reports calculates the accumulated report of the sample plant: from
 * the fiscal year start (1 January) to yesterday at the report hour, in the server's zone (the
 * default America/Santiago). The sample has no detentions there: every equipment is available.
 */
@ExtendWith(WildFly.class)
class AcumulativeReportsIT {

	@Test
	void writesTheReportFromTheFiscalYearStartToYesterday() throws Exception {
		LocalDate to = LocalDate.now(ZoneId.of("America/Santiago")).minusDays(1);
		LocalDate from = LocalDate.of(to.getYear() - (to.getDayOfYear() <= 2 ? 1 : 0), 1, 1);
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			HttpResponse<String> r = WildFly.get("calculate/acumulative-reports?id=1&level=3");
			assertEquals(200, r.statusCode(), r.body());
			assertEquals("bien", r.body());

			String report = Db.await(c, "select min(id_report) from reports where id_report > ? and id_chain = 1 and automatico = 0"
					+ " and desde = ? and hasta = ? and id_report_type = (select id_report_type from reports_type where name = 'Automatico')",
					before, from + " 08:00:00", to + " 08:00:00");
			assertNotNull(report, "no accumulated report");
			assertEquals(1.0, new JSONObject(Db.indicator(c, report, "OEE", "ML-01")).getDouble("avail"));
		}
	}
}
