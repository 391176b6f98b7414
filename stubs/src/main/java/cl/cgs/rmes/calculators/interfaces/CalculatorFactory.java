// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.interfaces;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.AIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.server.GenericBeanHistoricCalculator;
import java.util.ArrayList;
import java.util.List;

/**
 * The period calculators by name: "Disponibilidad" (Disponibilidad and Utilización Efectiva),
 * "Utilizacion" (Utilización), "Utilización Efectiva", and the mean times "MTBF" or "MTTR" (MTBF,
 * MTTR, MTBS = operating hours / stops, MTTI = intervention (MC+MP) hours / interventions: the four
 * codes the webservice accepts). Any other name: IllegalArgumentException. Values come from the
 * default metric.
 */
public final class CalculatorFactory {

	private static final AIndicator MTBS = new AIndicator("MTBS") {
		@Override
		public double getValue(MetricValues values) {
			return values.getMtb(MeanTimesCategory.STOPS);
		}
	};

	private static final AIndicator MTTI = new AIndicator("MTTI") {
		@Override
		public double getValue(MetricValues values) {
			return values.getMtt(MeanTimesCategory.INTERVENTIONS);
		}
	};

	private CalculatorFactory() {
	}

	private static List<PluginIndicator> indicators(String[] names) {
		List<PluginIndicator> list = new ArrayList<>();
		for (String name : names) {
			if (name.equals(MTBS.getName()) || name.equals(MTTI.getName())) {
				list.add(new PluginIndicator(name, name.equals(MTBS.getName()) ? MTBS : MTTI, -1));
			} else {
				list.addAll(GenericBeanHistoricCalculator.getList(new String[]{name}));
			}
		}
		return list;
	}

	public static ICalculatorInterface getCalculator(String name) {
		final String[] indicatorNames;
		switch (name) {
			case "Disponibilidad":
				indicatorNames = new String[]{"Disponibilidad", "Utilización Efectiva"};
				break;
			case "Utilizacion":
				indicatorNames = new String[]{"Utilización"};
				break;
			case "Utilización Efectiva":
				indicatorNames = new String[]{"Utilización Efectiva"};
				break;
			case "MTBF":
			case "MTTR":
				indicatorNames = new String[]{"MTBF", "MTTR", MTBS.getName(), MTTI.getName()};
				break;
			default:
				throw new IllegalArgumentException("No existe calculadora para: " + name);
		}
		return (propagator, chain, cutter) -> {
			List<PluginIndicator> indicators = indicators(indicatorNames);
			List<IInterval> intervals = new ArrayList<>(cutter.getIntervalList());
			GenericBeanHistoricCalculator calc = new GenericBeanHistoricCalculator(propagator, indicators, intervals, null);
			PluginCalculatorPeriodData data = new PluginCalculatorPeriodData(indicators, intervals);
			for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
				data.getSubsystemToDataMap().put(ss, new PluginCalculatorPeriodManager(calc.calculate(ss)));
			}
			return data;
		};
	}
}
