// Stand-in for the outside data warehouse (cl.cgs.rmesdata): imports from local files under the folder rmes.warehouse.dir.
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import org.apache.log4j.Logger;

/**
 * Loads the daily tonnage of a plant: the production of the warehouse (produccion.csv:
 * nick;desde;hasta;toneladas) summed per node and shift day of the period start, the shift day D running from D at
 * horaReporte ("HH:mm:ss") to the next day at horaReporte. Each (plant, node, day) row of
 * rmd_produccion_acumulada_diaria is replaced, through the data source named by the system property
 * rmes.warehouse.datasource (default java:jboss/datasources/EngineDS). true when rows were saved.
 */
public class RMDTonelajeDiarioService {

	private static final Logger LOG = Logger.getLogger(RMDTonelajeDiarioService.class);

	public boolean serve(Map<String, Object> request) {
		int idPlanta = ((Number) request.get("idPlanta")).intValue();
		Chain chain = (Chain) request.get("chain");
		String[] hms = ((String) request.get("horaReporte")).split(":");
		int shiftOffset = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + (hms.length > 2 ? Integer.parseInt(hms[2]) : 0);
		Map<String, Double> perNickDay = new LinkedHashMap<>();
		try {
			for (String[] r : Warehouse.read(new File(Warehouse.plantDir(chain), Warehouse.PRODUCCION))) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(Warehouse.secs(r[1]) * 1000L);
				c.add(Calendar.SECOND, -shiftOffset);
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				perNickDay.merge(r[0] + ";" + c.getTimeInMillis(), Double.parseDouble(r[3]), Double::sum);
			}
		} catch (IOException | ParseException | RuntimeException ex) {
			LOG.error("RMDTonelajeDiarioService: error al leer la producción de " + chain.getName() + ": " + ex.getMessage());
			return false;
		}
		if (perNickDay.isEmpty()) {
			LOG.info("RMDTonelajeDiarioService: sin producción en el warehouse para " + chain.getName());
			return false;
		}
		String jndi = System.getProperty("rmes.warehouse.datasource", "java:jboss/datasources/EngineDS");
		try (Connection con = ((DataSource) new InitialContext().lookup(jndi)).getConnection();
				PreparedStatement delete = con.prepareStatement("DELETE FROM rmd_produccion_acumulada_diaria WHERE id_planta = ? AND nickname = ? AND date_shift = ?");
				PreparedStatement insert = con.prepareStatement("INSERT INTO rmd_produccion_acumulada_diaria (id_planta, nickname, date_shift, value) VALUES (?, ?, ?, ?)")) {
			for (Map.Entry<String, Double> e : perNickDay.entrySet()) {
				String[] key = e.getKey().split(";");
				java.sql.Date day = new java.sql.Date(Long.parseLong(key[1]));
				delete.setInt(1, idPlanta);
				delete.setString(2, key[0]);
				delete.setDate(3, day);
				delete.executeUpdate();
				insert.setInt(1, idPlanta);
				insert.setString(2, key[0]);
				insert.setDate(3, day);
				insert.setDouble(4, e.getValue());
				insert.executeUpdate();
			}
		} catch (NamingException | SQLException ex) {
			LOG.error("RMDTonelajeDiarioService: error al guardar tonelajes de la planta " + idPlanta + ": " + ex.getMessage());
			return false;
		}
		LOG.info("RMDTonelajeDiarioService: " + perNickDay.size() + " tonelajes diarios guardados para la planta " + idPlanta);
		return true;
	}
}
