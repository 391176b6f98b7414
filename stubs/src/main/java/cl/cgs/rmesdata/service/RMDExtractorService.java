// Stand-in for the outside data warehouse (cl.cgs.rmesdata): imports from local files under the folder rmes.warehouse.dir.
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

/**
 * Imports the detentions of a plant from the warehouse (detenciones.csv and eff.csv:
 * nick;desde;hasta;tipo;modoFalla) into a new used repository of the chain. The warehouse keeps the
 * history, so every detention that starts before fechaFin is loaded (fechaInicio..fechaFin is the
 * re-imputation window the source refreshes; it already includes the offset days). Request flags:
 * generateEFF (first creates the EFF detentions of the window, RMDEFFCreationService),
 * onlyWarehouse (the warehouse is the source itself here, so nothing is loaded into the chain),
 * validateData (drops detentions of unknown nodes or without duration), autocompleteModeCreate
 * (adds unknown failure modes to the catalogue); validateDNC and warehouseCleaning have no effect
 * on local files. Returns null when the import fails (no readable detenciones.csv, a malformed
 * line).
 */
public class RMDExtractorService {

	private static final Logger LOG = Logger.getLogger(RMDExtractorService.class);

	public Map<String, Object> serve(Map<String, Object> request) {
		Chain chain = (Chain) request.get("chain");
		Date fechaInicio = (Date) request.get("fechaInicio");
		Date fechaFin = (Date) request.get("fechaFin");
		File dir = Warehouse.plantDir(chain);
		File detenciones = new File(dir, Warehouse.DETENCIONES);
		if (!detenciones.isFile()) {
			LOG.error("RMDExtractorService: no existe " + detenciones.getAbsolutePath());
			return null;
		}
		if (Boolean.TRUE.equals(request.get("generateEFF"))) {
			new RMDEFFCreationService().serve(PluginServicesUtils.createMap("chain", chain, "fechaInicio", fechaInicio, "fechaFin", fechaFin));
		}
		Map<String, Object> response = new HashMap<>();
		if (Boolean.TRUE.equals(request.get("onlyWarehouse"))) {
			LOG.info("RMDExtractorService: onlyWarehouse, no se cargan datos en la cadena " + chain.getName());
			response.put("tuples", 0);
			return response;
		}
		boolean validate = Boolean.TRUE.equals(request.get("validateData"));
		boolean autocomplete = Boolean.TRUE.equals(request.get("autocompleteModeCreate"));
		int end = Warehouse.secs(fechaFin);
		int windowFrom = Warehouse.secs(fechaInicio);
		List<Tuple> tuples = new ArrayList<>();
		int skipped = 0;
		int inWindow = 0;
		try {
			List<String[]> rows = Warehouse.read(detenciones);
			rows.addAll(Warehouse.read(new File(dir, Warehouse.EFF)));
			for (String[] r : rows) {
				int from = Warehouse.secs(r[1]);
				int to = Warehouse.secs(r[2]);
				String nick = r[0];
				String mode = r.length > 4 && !r[4].isEmpty() ? r[4] : null;
				if (from >= end) {
					continue;
				}
				if (to < from || validate && (to == from || chain.getRootSubsystem().search(new FindByNickCriteria(nick)) == null)) {
					LOG.warn("RMDExtractorService: detención descartada: " + String.join(";", r));
					skipped++;
					continue;
				}
				if (autocomplete && mode != null && chain.getSimocaManager().getFailureMode(mode) == null) {
					chain.getSimocaManager().addFailureMode(new FailureModeRf(mode, mode));
				}
				tuples.add(new Tuple(nick, from, to, TupleType.valueOf(r[3].toUpperCase()), mode));
				if (to > windowFrom) {
					inWindow++;
				}
			}
		} catch (IOException | ParseException | RuntimeException ex) {
			LOG.error("RMDExtractorService: error al leer el warehouse de " + chain.getName() + ": " + ex.getMessage());
			return null;
		}
		String alias = "warehouse " + new SimpleDateFormat("yyyy-MM-dd").format(fechaFin);
		chain.getRepositoryManager().add(alias, tuples, chain);
		LOG.info("RMDExtractorService: " + tuples.size() + " detenciones cargadas en el repositorio '" + alias + "' (" + inWindow + " en la ventana, " + skipped + " descartadas)");
		response.put("repository", alias);
		response.put("tuples", tuples.size());
		response.put("window", inWindow);
		response.put("skipped", skipped);
		return response;
	}
}
