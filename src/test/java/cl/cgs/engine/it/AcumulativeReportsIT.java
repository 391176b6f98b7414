package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.jpa.Plantas;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET calculate/acumulative-reports calculates the accumulated report of the sample plant: from
 * the fiscal year start (cut day 1 of January, as SUtilDateNeo reads it) to yesterday at the report
 * hour, in the server's zone (America/Santiago). The sample has no detentions there: every equipment is available.
 */
@ExtendWith(WildFly.class)
class AcumulativeReportsIT {

	@Test
	void writesTheReportFromTheFiscalYearStartToYesterday() throws Exception {
		LocalDate to = LocalDate.now(ZoneId.of("America/Santiago")).minusDays(1);
		Plantas sample = new Plantas();
		sample.setDiaCorte(1);
		sample.setMesFiscal(Calendar.JANUARY);
		sample.setUltimoDia(0);
		String from = new SimpleDateFormat("yyyy-MM-dd").format(
				SUtilDateNeo.createFiscalYearFromDate(sample, to.getDayOfMonth(), to.getMonthValue() - 1, to.getYear()));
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
