// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.mixmaint;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import java.util.Map;

/** Maintenance mix: per subsystem, maintenance hours and counts, each split into preventive (MP) and corrective (MC). */
public final class MixMaintCalculator {

	public static final PluginIndicator HOURS_MP = new PluginIndicator("mes.mix.hours_mp", "Horas MP");
	public static final PluginIndicator HOURS_MC = new PluginIndicator("mes.mix.hours_mc", "Horas MC");
	public static final PluginIndicator COUNT_MP = new PluginIndicator("mes.mix.count_mp", "Cantidad MP");
	public static final PluginIndicator COUNT_MC = new PluginIndicator("mes.mix.count_mc", "Cantidad MC");

	private MixMaintCalculator() {
	}

	/** A null metric means the default metric. */
	public static PluginCalculatorSimpleData calculate(ISsPropagator propagator, Chain chain, IInterval interval, ISsMetric metric) throws VisitException {
		ISsMetric m = metric != null ? metric : MetricFactory.getMetric(null);
		PluginCalculatorSimpleData result = new PluginCalculatorSimpleData();
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			MetricValues v = CalculatorSupport.values(m, propagator, ss, interval);
			Map<PluginIndicator, Double> map = result.of(ss);
			map.put(HOURS_MP, v.getMpTime());
			map.put(HOURS_MC, v.getMcTime());
			map.put(COUNT_MP, v.getMpCount());
			map.put(COUNT_MC, v.getMcCount());
		}
		return result;
	}
}
