// Stand-in for the outside data warehouse (cl.cgs.rmesdata): imports from local files under the folder rmes.warehouse.dir.
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

/**
 * Creates the efficiency (EFF) detentions of a plant for [fechaInicio, fechaFin) in the warehouse
 * file eff.csv, from the production (produccion.csv: nick;desde;hasta;toneladas) and the nominal
 * rates (tasas.csv: nick;toneladasPorHora). A node that produced p tons in a production period in
 * which it ran o hours (the period minus its MC, MP and OP detentions in the chain) at nominal rate
 * r lost o - p/r hours (when positive): an EFF detention of that length at the end of the period
 * (where it overlaps a stop, the metrics count that time for the stop only). The EFF rows of the window are
 * replaced; the next import (RMDExtractorService) loads them. Returns null on failure.
 */
public class RMDEFFCreationService {

	private static final Logger LOG = Logger.getLogger(RMDEFFCreationService.class);

	public Map<String, Object> serve(Map<String, Object> request) {
		Chain chain = (Chain) request.get("chain");
		int from = Warehouse.secs((Date) request.get("fechaInicio"));
		int to = Warehouse.secs((Date) request.get("fechaFin"));
		File dir = Warehouse.plantDir(chain);
		try {
			Map<String, Double> rates = new HashMap<>();
			for (String[] r : Warehouse.read(new File(dir, Warehouse.TASAS))) {
				rates.put(r[0], Double.valueOf(r[1]));
			}
			List<String> lines = new ArrayList<>();
			File effFile = new File(dir, Warehouse.EFF);
			for (String[] r : Warehouse.read(effFile)) {
				int start = Warehouse.secs(r[1]);
				if (start < from || start >= to) {
					lines.add(String.join(";", r));
				}
			}
			ISsPropagator propagator = PropagatorFactory.getPropagator();
			ISsMetric metric = MetricFactory.getMetric(null);
			int created = 0;
			for (String[] r : Warehouse.read(new File(dir, Warehouse.PRODUCCION))) {
				int start = Warehouse.secs(r[1]);
				int end = Warehouse.secs(r[2]);
				Double rate = rates.get(r[0]);
				if (start < from || start >= to || end <= start || rate == null || rate <= 0) {
					continue;
				}
				Subsystem ss = chain.getRootSubsystem().search(new FindByNickCriteria(r[0]));
				if (ss == null) {
					continue;
				}
				metric.calculate(propagator, ss, new Interval(start, end));
				double lostHours = metric.getValues().getOperatingHours() - Double.parseDouble(r[3]) / rate;
				if (lostHours > 0) {
					int lostSecs = (int) Math.round(Math.min(end - start, lostHours * 3600));
					lines.add(r[0] + ";" + Warehouse.format(end - lostSecs) + ";" + Warehouse.format(end) + ";EFF;");
					created++;
				}
			}
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("no se puede crear " + dir);
			}
			Warehouse.write(effFile, lines);
			LOG.info("RMDEFFCreationService: " + created + " detenciones EFF creadas para " + chain.getName());
			Map<String, Object> response = new HashMap<>();
			response.put("eff", created);
			return response;
		} catch (IOException | ParseException | RuntimeException ex) {
			LOG.error("RMDEFFCreationService: error al crear EFF de " + chain.getName() + ": " + ex.getMessage());
			return null;
		}
	}
}
