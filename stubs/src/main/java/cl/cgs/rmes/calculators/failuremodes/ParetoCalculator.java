// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import java.util.Map;

/**
 * Pareto of detention types: for every subsystem (root and descendants) and every detention type
 * with at least one detention in the interval, its hours (key "mes.pareto.hours.TYPE") and its
 * count (key "mes.pareto.count.TYPE"); both are named by the type code (MCI, MP, ...).
 */
public final class ParetoCalculator {

	private ParetoCalculator() {
	}

	public static PluginCalculatorSimpleData calculate(ISsPropagator propagator, Chain chain, IInterval interval) throws VisitException {
		return calculate(null, propagator, chain, interval);
	}

	/** A null metric means the default metric. */
	public static PluginCalculatorSimpleData calculate(ISsMetric metric, ISsPropagator propagator, Chain chain, IInterval interval) throws VisitException {
		ISsMetric m = metric != null ? metric : MetricFactory.getMetric(null);
		PluginCalculatorSimpleData result = new PluginCalculatorSimpleData();
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			MetricValues v = CalculatorSupport.values(m, propagator, ss, interval);
			Map<PluginIndicator, Double> map = result.of(ss);
			for (TupleType type : TupleType.values()) {
				double count = v.getCount(type);
				if (count > 0) {
					map.put(new PluginIndicator("mes.pareto.hours." + type.name(), type.name()), v.getTime(type));
					map.put(new PluginIndicator("mes.pareto.count." + type.name(), type.name()), count);
				}
			}
		}
		return result;
	}
}
