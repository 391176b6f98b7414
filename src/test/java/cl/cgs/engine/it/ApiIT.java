/*
 * Uploads the restored plant file under a fresh tag and checks the number of stored rows and one
 * row's duration. It then uploads again to see the duplicate refused, and deletes the rows of that
 * tag.
 */
package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;
import java.sql.Connection;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * POST apiDetenciones/Api/upload stores the detentions of the sample's plant file (14) in
 * tsdtf_detencion, marked with the tag; a tag already stored is refused.
 */
@ExtendWith(WildFly.class)
class ApiIT {

	@Test
	void uploadsTheDetentionsOfThePlant() throws Exception {
		// nanoTime makes the tag new on each run, so the duplicate check fails only on the second
		// upload.
		String tag = "it-" + System.nanoTime();
		try (Connection c = Db.connect()) {
			WildFly.restorePlantFile();
			HttpResponse<String> r = WildFly.post("apiDetenciones/Api/upload?idPlanta=1&tag=" + tag, "");
			assertEquals(200, r.statusCode(), r.body());
			assertEquals(14, new JSONObject(r.body()).getInt("totalDets"), r.body());
			assertEquals(14, Db.count(c, "select count(*) from tsdtf_detencion where coment = ?", tag));
			// count reads the first column of the first row, here the duration 9,000,000 of
			// CH-01's MCM stop rather than a count.
			assertEquals(9_000_000, Db.count(c, "select duracion from tsdtf_detencion where coment = ? and ds_nick_nodo = 'CH-01'"
					+ " and fe_ini = '2024-01-01 10:00:00' and ds_co_tipo = 'MCM'", tag));

			r = WildFly.post("apiDetenciones/Api/upload?idPlanta=1&tag=" + tag, "");
			assertEquals(500, r.statusCode());
			assertEquals("Ya existen detenciones con el tag='" + tag + "'. Elimine estas detenciones de la BD",
					new JSONObject(r.body()).getString("detalle"));
			Db.update(c, "delete from tsdtf_detencion where coment = ?", tag);
		}
	}
}
