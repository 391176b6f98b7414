// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.confiabilidad;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

/** Reliability of each subsystem over one interval, as JSON text {"mtbf","lambda","points":[{"h","r"},...]} (exponential model, see ConfiabilidadCalculator). */
public final class CalculatorReliabilityJSON {

	private CalculatorReliabilityJSON() {
	}

	public static Map<Subsystem, String> GenerateJSON(Chain chain, IInterval interval) {
		ISsPropagator propagator = PropagatorFactory.getPropagator();
		propagator.propagate(chain.getRootSubsystem(), interval);
		ISsMetric metric = MetricFactory.getMetric(null);
		Map<Subsystem, String> result = new LinkedHashMap<>();
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			MetricValues v = CalculatorSupport.values(metric, propagator, ss, interval);
			double lambda = ConfiabilidadCalculator.lambda(v);
			JSONObject json = new JSONObject();
			json.put("mtbf", v.getMtbf());
			json.put("lambda", lambda);
			json.put("points", ConfiabilidadCalculator.points(ConfiabilidadCalculator.curve(lambda)));
			result.put(ss, json.toString());
		}
		return result;
	}
}
