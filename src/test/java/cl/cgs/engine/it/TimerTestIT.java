package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET timertest/all lists the timers of the module: the daily procedure (TimerSpList, 06:30) and
 * the daily calculation (TimerAutomaticCalculation, 07:00) at the seeded hours; the test timer
 * itself is off, so timertest/restart leaves none.
 */
@ExtendWith(WildFly.class)
class TimerTestIT {

	@Test
	void listsTheDailyTimers() throws Exception {
		HttpResponse<String> r = WildFly.get("timertest/all");
		assertEquals(200, r.statusCode(), r.body());
		assertTrue(r.body().matches("(?s).*minute=30;hour=6;[^}]*\"info\":\"TimerInfoSpList\".*"), r.body());
		assertTrue(r.body().contains("\"info\":\"TimerInfoAutomaticCalculation\""), r.body());

		r = WildFly.get("timertest/restart");
		assertEquals("[{}]", r.body());
	}
}
