// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.server;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.indicator.manager.IndicatorsManager;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.properties.Configuration;
import java.util.ArrayList;
import java.util.List;

/** Historic calculation: the values of a list of indicators over a list of intervals, one subsystem at a time. */
public class GenericBeanHistoricCalculator {

	private final ISsPropagator propagator;
	private final List<PluginIndicator> indicators;
	private final List<IInterval> intervals;
	private final ISsMetric metric;

	public GenericBeanHistoricCalculator(ISsPropagator propagator, List<PluginIndicator> indicators, List<IInterval> intervals, Configuration configuration) {
		this.propagator = propagator;
		this.indicators = indicators;
		this.intervals = intervals;
		this.metric = MetricFactory.getMetric(configuration);
	}

	/** The indicators of those names (as IndicatorsManager knows them), each with its DB index; IllegalArgumentException for an unknown name. */
	public static List<PluginIndicator> getList(String[] names) {
		List<PluginIndicator> list = new ArrayList<>();
		for (String name : names) {
			IIndicator indicator = IndicatorsManager.instance.getIndicator(name);
			if (!(indicator instanceof AIndicator)) {
				throw new IllegalArgumentException("Indicador desconocido: " + name);
			}
			list.add(new PluginIndicator(name, (AIndicator) indicator, IndicatorsManager.instance.getIndex(name)));
		}
		return list;
	}

	/** [interval j][indicator i], in the orders given to the constructor. */
	public double[][] calculate(Subsystem ss) {
		double[][] data = new double[intervals.size()][indicators.size()];
		for (int j = 0; j < intervals.size(); j++) {
			metric.calculate(propagator, ss, intervals.get(j));
			MetricValues values = metric.getValues();
			for (int i = 0; i < indicators.size(); i++) {
				data[j][i] = indicators.get(i).getIndicator().getValue(values);
			}
		}
		return data;
	}
}
