// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import java.util.List;

/** Shared steps of the calculators. */
public final class CalculatorSupport {

	private CalculatorSupport() {
	}

	/** The root, then every descendant in pre-order. */
	public static List<Subsystem> allSubsystems(Chain chain) {
		return allSubsystems(chain.getRootSubsystem());
	}

	/** root, then every descendant in pre-order, in a new list. */
	public static List<Subsystem> allSubsystems(Subsystem root) {
		List<Subsystem> all = root.getChildrenAll();
		all.add(0, root);
		return all;
	}

	/** Runs the metric for one subsystem and interval and returns its result. */
	public static MetricValues values(ISsMetric metric, ISsPropagator propagator, Subsystem ss, IInterval interval) {
		metric.calculate(propagator, ss, interval);
		return metric.getValues();
	}

	/** a / b, or 0 when b is 0 (NaN and infinity cannot be stored as JSON). */
	public static double div(double a, double b) {
		return b == 0 ? 0 : a / b;
	}
}
