package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * GET calculate/use, the nightly work: for the sample plant it loads the daily production of the
 * warehouse, imports its detentions into the plant file, backs the file up and calculates the
 * automatic report.
 */
@ExtendWith(WildFly.class)
class UseIT {

	@Test
	void importsAndCalculatesEveryPlant() throws Exception {
		Path server = WildFly.start().resolve("../server").normalize();
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			Db.update(c, "delete from rmd_produccion_acumulada_diaria where id_planta = 1");
			// without a user the nightly work is refused and nothing is calculated
			assertEquals(500, WildFly.get("calculate/use").statusCode());
			assertEquals(before, Db.lastReport(c));
			HttpResponse<String> r = WildFly.get("calculate/use?token=demo");
			assertEquals(200, r.statusCode(), r.body());
			assertEquals("bien", r.body());

			assertNotNull(Db.await(c, "select min(id_report) from reports where id_report > ? and id_chain = 1 and automatico = 1", before));
			// shift day 1 January 08:00 - 2 January 08:00: 5060 + 7760 + 7760 t
			assertEquals(20580, Db.count(c, "select value from rmd_produccion_acumulada_diaria where id_planta = 1 and nickname = 'CH-01'"
					+ " and date_shift = '2024-01-01'"));
			assertTrue(Files.isRegularFile(server.resolve("bkps/1/planta-demo.rmes")));
			try (java.util.stream.Stream<Path> repos = Files.list(server.resolve("1/planta-demo/repositories"))) {
				assertTrue(repos.anyMatch(p -> p.getFileName().toString().contains("warehouse")));
			}
		}
	}

	@Test
	void aFailedImportKeepsThePlantFileAndCalculatesNothing() throws Exception {
		Path server = WildFly.start().resolve("../server").normalize();
		Path detenciones = server.resolve("warehouse/PLANTA/detenciones.csv");
		Path aside = detenciones.resolveSibling("detenciones.aside");
		byte[] plantFile = Files.readAllBytes(server.resolve("1/planta-demo.rmes"));
		Files.move(detenciones, aside);
		try (Connection c = Db.connect()) {
			int before = Db.lastReport(c);
			assertEquals(200, WildFly.get("calculate/use?token=demo").statusCode());
			assertArrayEquals(plantFile, Files.readAllBytes(server.resolve("1/planta-demo.rmes")));
			assertEquals(before, Db.lastReport(c));
		} finally {
			Files.move(aside, detenciones);
		}
	}
}
