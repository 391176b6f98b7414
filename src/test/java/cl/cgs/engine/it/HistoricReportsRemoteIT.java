package cl.cgs.engine.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.engine.jpa.controller.test.TestFcHistoricReporsController;
import java.sql.Connection;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/**
 * The remote bean TestFcHistoricReporsController, looked up through JNDI on the deployed WAR,
 * deletes the historic reports of a plant's chain, and those alone. Its plants are marked deleted,
 * so that the jobs over all plants (online KPI, nightly work) pass them by.
 */
@ExtendWith(WildFly.class)
class HistoricReportsRemoteIT {

	private static final String REPORT = "insert into reports (id_chain, generated_date, automatico, historico_consolidado) values (?, now(), 0, 0)";

	@Test
	void deletesTheReportsOfThePlantsChain() throws Exception {
		String tag = "it-remote-" + System.nanoTime();
		try (Connection c = Db.connect()) {
			int chain = Db.insert(c, "insert into chains (name, nickname) values (?, ?)", tag, tag);
			int other = Db.insert(c, "insert into chains (name, nickname) values (?, ?)", tag + "-o", tag + "-o");
			int planta = Db.insert(c, "insert into plantas (nombre_planta, nickname, id_chain, eliminado, automatico, automatic_validation,"
					+ " automatic_night, need_cluster, ultimo_dia, dia_corte, mes_fiscal, marker_level, dias_reimputacion, generate_eff)"
					+ " values (?, ?, ?, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0)", tag, tag, chain);
			int report = Db.insert(c, REPORT, chain);
			Db.insert(c, "insert into indicators (id_report, indicator_value) values (?, '1')", report);
			Db.insert(c, REPORT, chain);
			Db.insert(c, REPORT, other);

			TestFcHistoricReporsController bean = WildFly.lookup("TestFcHistoricReporsControllerImpl", TestFcHistoricReporsController.class);
			bean.deleteHistoricsReports(planta);

			assertEquals(0, Db.count(c, "select count(*) from reports where id_chain = ?", chain));
			assertEquals(0, Db.count(c, "select count(*) from indicators where id_report = ?", report));
			assertEquals(1, Db.count(c, "select count(*) from reports where id_chain = ?", other));
		}
	}
}
