// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hazard-rate propagation: for each node of the reliability configuration inside the propagated
 * tree, its failure rate lambda = corrective (MC) stops / operating hours over the interval
 * (exponential model; 0 without operating time).
 */
public class HRPropagator {

	private final Chain chain;
	private final HRConfigManager configManager;
	private final Map<Subsystem, Double> hazardRates = new IdentityHashMap<>();

	public HRPropagator(Chain chain, HRConfigManager configManager) {
		this.chain = chain;
		this.configManager = configManager;
	}

	public void propagate(Subsystem root, IInterval interval) throws PropagationException {
		if (root == null || interval == null) {
			throw new PropagationException("Propagación de confiabilidad sin nodo raíz o sin intervalo, cadena " + chain.getName());
		}
		ISsPropagator propagator = PropagatorFactory.getPropagator();
		propagator.propagate(root, interval);
		ISsMetric metric = MetricFactory.getMetric(null);
		List<Subsystem> tree = root.getChildrenAll();
		tree.add(root);
		hazardRates.clear();
		for (Subsystem ss : configManager.getSubsystems()) {
			if (tree.contains(ss)) {
				hazardRates.put(ss, CalculatorSupport.div(CalculatorSupport.values(metric, propagator, ss, interval).getMcCount(),
						metric.getValues().getOperatingHours()));
			}
		}
	}

	/** Failures per operating hour of a propagated node (0 for a node not propagated). */
	public double getHazardRate(Subsystem ss) {
		Double lambda = hazardRates.get(ss);
		return lambda == null ? 0 : lambda;
	}
}
