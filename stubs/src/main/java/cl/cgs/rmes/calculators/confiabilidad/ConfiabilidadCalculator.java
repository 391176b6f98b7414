// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.confiabilidad;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reliability curves with the exponential model: failure rate lambda = corrective (MC) stops /
 * operating hours, R(t) = exp(-lambda t), for t = 0, 24, ..., 720 hours. Without an interval the
 * whole detention history of the chain (first to last detention) is used.
 */
public final class ConfiabilidadCalculator {

	static final int STEP_HOURS = 24;
	static final int LAST_HOUR = 720;

	private ConfiabilidadCalculator() {
	}

	/** Every subsystem, root first: hour -> R. */
	public static Map<Subsystem, Map<Integer, Double>> calculate(Chain chain) {
		return curves(chain, CalculatorSupport.allSubsystems(chain));
	}

	/** Only the listed equipments. */
	public static Map<Subsystem, Map<Integer, Double>> calculatorRAC(Chain chain, List<Equipment> equipments) {
		return curves(chain, new ArrayList<Subsystem>(equipments));
	}

	/** {"nick":[{"h":0,"r":1.0},...],...} for every subsystem. */
	public static String calculateJsonPoints(Chain chain) {
		JSONObject json = new JSONObject();
		for (Map.Entry<Subsystem, Map<Integer, Double>> e : calculate(chain).entrySet()) {
			json.put(e.getKey().getNickname(), points(e.getValue()));
		}
		return json.toString();
	}

	static JSONArray points(Map<Integer, Double> curve) {
		JSONArray array = new JSONArray();
		for (Map.Entry<Integer, Double> p : curve.entrySet()) {
			array.put(new JSONObject().put("h", p.getKey()).put("r", p.getValue()));
		}
		return array;
	}

	/** Failure rate per operating hour (0 without operating time). */
	static double lambda(MetricValues v) {
		return CalculatorSupport.div(v.getMcCount(), v.getOperatingHours());
	}

	static Map<Integer, Double> curve(double lambda) {
		Map<Integer, Double> curve = new TreeMap<>();
		for (int h = 0; h <= LAST_HOUR; h += STEP_HOURS) {
			curve.put(h, Math.exp(-lambda * h));
		}
		return curve;
	}

	private static Map<Subsystem, Map<Integer, Double>> curves(Chain chain, List<Subsystem> subsystems) {
		IInterval history = history(chain);
		ISsPropagator propagator = PropagatorFactory.getPropagator();
		propagator.propagate(chain.getRootSubsystem(), history);
		ISsMetric metric = MetricFactory.getMetric(null);
		Map<Subsystem, Map<Integer, Double>> result = new LinkedHashMap<>();
		for (Subsystem ss : subsystems) {
			result.put(ss, curve(lambda(CalculatorSupport.values(metric, propagator, ss, history))));
		}
		return result;
	}

	/** From the first detention start to the last detention end of the chain (empty when it has none). */
	private static IInterval history(Chain chain) {
		int from = Integer.MAX_VALUE;
		int to = Integer.MIN_VALUE;
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			if (ss.getTuples() != null) {
				for (Tuple t : ss.getTuples()) {
					from = Math.min(from, t.getFrom());
					to = Math.max(to, t.getTo());
				}
			}
		}
		if (from > to) {
			from = 0;
			to = 0;
		}
		return new Interval(from, to);
	}
}
