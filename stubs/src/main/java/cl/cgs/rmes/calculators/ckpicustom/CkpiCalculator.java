// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.ckpicustom;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Custom KPI set of each subsystem over an interval, rendered as JSON text:
 * {"avail","usage","ue","mtbf","mttr","mcCount","mcTime","mpCount","mpTime"} (times in hours).
 */
public class CkpiCalculator {

	private final Chain chain;
	private final ISsPropagator propagator;
	private final Configuration configuration;

	public CkpiCalculator(Chain chain, ISsPropagator propagator, Configuration configuration) {
		this.chain = chain;
		this.propagator = propagator;
		this.configuration = configuration;
	}

	/** Every subsystem, root first. */
	public Map<Subsystem, String> calculateAllKpis(IInterval interval) throws VisitException, FCCalculatorException {
		return calculate(interval, null);
	}

	/** Only the subsystems whose nickname is in nicks. */
	public Map<Subsystem, String> calculateKpisFilterByNicks(IInterval interval, List<String> nicks) throws VisitException, FCCalculatorException {
		return calculate(interval, nicks);
	}

	private Map<Subsystem, String> calculate(IInterval interval, List<String> nicks) {
		ISsMetric metric = MetricFactory.getMetric(configuration);
		Map<Subsystem, String> result = new LinkedHashMap<>();
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			if (nicks != null && !nicks.contains(ss.getNickname())) {
				continue;
			}
			MetricValues v = CalculatorSupport.values(metric, propagator, ss, interval);
			JSONObject kpis = new JSONObject();
			kpis.put("avail", v.getAvail());
			kpis.put("usage", v.getUsage());
			kpis.put("ue", v.getUe());
			kpis.put("mtbf", v.getMtbf());
			kpis.put("mttr", v.getMttr());
			kpis.put("mcCount", v.getMcCount());
			kpis.put("mcTime", v.getMcTime());
			kpis.put("mpCount", v.getMpCount());
			kpis.put("mpTime", v.getMpTime());
			result.put(ss, kpis.toString());
		}
		return result;
	}
}
