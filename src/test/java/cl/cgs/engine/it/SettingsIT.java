/*
 * Switches the silent plant update on through PUT, then reads it back through GET. The finally
 * block always switches it off again, so later tests find the setting off even if an assertion
 * fails.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** PUT/GET settings/silentplantupdate sets and reads the server setting isSilentPlantUpdateActive. */
@ExtendWith(WildFly.class)
class SettingsIT {

	@Test
	void setsAndReadsTheSilentPlantUpdate() throws Exception {
		try {
			HttpResponse<String> r = WildFly.send("settings/silentplantupdate?active=true", "PUT", "");
			assertEquals(200, r.statusCode(), r.body());
			r = WildFly.get("settings/silentplantupdate");
			assertEquals(true, new JSONObject(r.body()).getBoolean("isSilentPlantUpdateActive"));
		} finally {
			// The PUT answer itself carries the new value, so the reset is checked without another
			// GET.
			HttpResponse<String> r = WildFly.send("settings/silentplantupdate?active=false", "PUT", "");
			assertEquals(false, new JSONObject(r.body()).getBoolean("isSilentPlantUpdateActive"));
		}
	}
}
