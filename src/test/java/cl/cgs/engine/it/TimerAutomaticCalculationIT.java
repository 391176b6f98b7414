package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.sql.Connection;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The daily calculation timer, through GET timer/restart: set to the coming minute (server zone,
 * the default America/Santiago), it fires and does the nightly work, whose automatic report of
 * the sample plant appears. The seeded 07:00 is put back afterwards.
 */
@ExtendWith(WildFly.class)
class TimerAutomaticCalculationIT {

	private static final String SET = "update server_config set value = json_set(value, '$.timerConfig.hour', ?, '$.timerConfig.minute', ?)"
			+ " where name = 'serverConf'";

	@Test
	void firesTheNightlyWorkAtTheConfiguredTime() throws Exception {
		ZonedDateTime at = ZonedDateTime.now(ZoneId.of("America/Santiago")).plusSeconds(75);
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			int ends = ends() + 1;
			try {
				Db.update(c, SET, String.valueOf(at.getHour()), String.valueOf(at.getMinute()));
				HttpResponse<String> r = WildFly.get("timer/restart");
				assertEquals(200, r.statusCode(), r.body());
				assertTrue(r.body().contains("minute=" + at.getMinute() + ";hour=" + at.getHour() + ";"), r.body());
				assertNotNull(Db.await(c, "select min(id_report) from reports where id_report > ? and id_chain = 1 and automatico = 1", before),
						"the timer did not calculate");
				long end = System.currentTimeMillis() + 60_000;
				while (ends() < ends && System.currentTimeMillis() < end) {
					Thread.sleep(500);
				}
			} finally {
				Db.update(c, SET, "7", "0");
				assertTrue(WildFly.get("timer/restart").body().contains("minute=0;hour=7;"));
			}
		}
	}

	/** Nightly runs ended so far (the timer goes on after the report: backup, check of the files). */
	private static int ends() throws Exception {
		return WildFly.log().split("performAutomaticDataUpdateAndCalculate\\(\\): Fin", -1).length - 1;
	}
}
