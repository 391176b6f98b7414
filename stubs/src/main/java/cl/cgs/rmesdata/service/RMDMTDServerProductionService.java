// Stand-in for the outside data warehouse (cl.cgs.rmesdata): imports from local files under the folder rmes.warehouse.dir.
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

/**
 * Production per node and interval from the warehouse (produccion.csv: nick;desde;hasta;toneladas):
 * for every node of the chain with production, the tons of the periods starting in [from, to) of each interval,
 * in the order of the intervals. null when there is no production (or it cannot be read).
 */
public class RMDMTDServerProductionService {

	private static final Logger LOG = Logger.getLogger(RMDMTDServerProductionService.class);

	public Map<String, Double[]> extractProduction(List<IInterval> intervals, Chain chain) {
		Map<String, Double[]> production = new LinkedHashMap<>();
		try {
			for (String[] r : Warehouse.read(new File(Warehouse.plantDir(chain), Warehouse.PRODUCCION))) {
				if (chain.getRootSubsystem().search(new FindByNickCriteria(r[0])) == null) {
					continue;
				}
				int t = Warehouse.secs(r[1]);
				Double[] values = production.get(r[0]);
				if (values == null) {
					values = new Double[intervals.size()];
					java.util.Arrays.fill(values, 0.0);
					production.put(r[0], values);
				}
				for (int i = 0; i < intervals.size(); i++) {
					if (t >= intervals.get(i).getFrom() && t < intervals.get(i).getTo()) {
						values[i] += Double.parseDouble(r[3]);
					}
				}
			}
		} catch (IOException | ParseException | RuntimeException ex) {
			LOG.error("RMDMTDServerProductionService: error al leer la producción de " + chain.getName() + ": " + ex.getMessage());
			return null;
		}
		return production.isEmpty() ? null : production;
	}
}
