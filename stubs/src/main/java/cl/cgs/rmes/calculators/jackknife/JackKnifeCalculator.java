// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.jackknife;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JackKnife dispersion: per subsystem, n = number of corrective (MC) stops in the interval and
 * mttr = MC hours / n (0 when n = 0).
 */
public class JackKnifeCalculator {

	private final Configuration configuration;

	/** Default calculation settings. */
	public JackKnifeCalculator() {
		this(new Configuration());
	}

	public JackKnifeCalculator(Configuration configuration) {
		this.configuration = configuration;
	}

	/** The root and every descendant, root first. */
	public Map<JackKnifeComparable, DispData> disp(ISsPropagator propagator, Chain chain, IInterval interval) {
		return disp(configuration, propagator, chain, interval);
	}

	public Map<JackKnifeComparable, DispData> disp(Configuration conf, ISsPropagator propagator, Chain chain, IInterval interval) {
		return dispOf(CalculatorSupport.allSubsystems(chain), conf, propagator, interval);
	}

	/** Only the listed subsystems. */
	public Map<JackKnifeComparable, DispData> dispFiltred(List<Subsystem> subsystems, Configuration conf, ISsPropagator propagator, Chain chain, IInterval interval) {
		return dispOf(subsystems, conf, propagator, interval);
	}

	private Map<JackKnifeComparable, DispData> dispOf(List<Subsystem> subsystems, Configuration conf, ISsPropagator propagator, IInterval interval) {
		ISsMetric metric = MetricFactory.getMetric(conf != null ? conf : configuration);
		Map<JackKnifeComparable, DispData> result = new LinkedHashMap<>();
		for (Subsystem ss : subsystems) {
			MetricValues v = CalculatorSupport.values(metric, propagator, ss, interval);
			result.put(new JackKnifeComparableSubsystem(ss), new DispData(v.getMcCount(), v.getMttr()));
		}
		return result;
	}
}
