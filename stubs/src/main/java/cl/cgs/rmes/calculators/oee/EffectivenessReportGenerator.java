// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.oee;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Effectiveness reports of each subsystem over an interval of T hours.
 * OEE report: avail = (T - MC - MP) / T; usage = operating / (T - MC - MP); performance = 1 - EFF /
 * operating; oee = avail x usage x performance.
 * FPN report (loss factors): the share of T lost to corrective (mc), preventive (mp), operational
 * (op) and efficiency (eff) detentions.
 */
public final class EffectivenessReportGenerator {

	private EffectivenessReportGenerator() {
	}

	public static Map<Subsystem, List<EffectivenessDataService>> getOeeReport(Chain chain, IInterval interval, ISsPropagator propagator, Configuration conf) {
		return report(CalculatorSupport.allSubsystems(chain), interval, propagator, conf, false);
	}

	public static Map<Subsystem, List<EffectivenessDataService>> getOeeReportFiltred(List<Subsystem> subsystems, Chain chain, IInterval interval, ISsPropagator propagator, Configuration conf) {
		return report(subsystems, interval, propagator, conf, false);
	}

	public static Map<Subsystem, List<EffectivenessDataService>> getFPNReport(Chain chain, IInterval interval, ISsPropagator propagator, Configuration conf) {
		return report(CalculatorSupport.allSubsystems(chain), interval, propagator, conf, true);
	}

	/** {"nick":..., "<name>":value, ...}; a null list gives "{}". */
	public static String effectivnessJsonExport(Subsystem ss, List<EffectivenessDataService> data) {
		JSONObject json = new JSONObject();
		if (data != null) {
			json.put("nick", ss.getNickname());
			for (EffectivenessDataService d : data) {
				json.put(d.getName(), d.getValue());
			}
		}
		return json.toString();
	}

	private static List<EffectivenessDataService> oee(MetricValues v) {
		List<EffectivenessDataService> list = new ArrayList<>();
		list.add(new EffectivenessDataService("avail", v.getAvail()));
		list.add(new EffectivenessDataService("usage", v.getUsage()));
		list.add(new EffectivenessDataService("performance", v.getPerformance()));
		list.add(new EffectivenessDataService("oee", v.getOee()));
		return list;
	}

	private static List<EffectivenessDataService> fpn(MetricValues v) {
		double t = v.getTotalHours();
		List<EffectivenessDataService> list = new ArrayList<>();
		list.add(new EffectivenessDataService("mc", CalculatorSupport.div(v.getMcTime(), t)));
		list.add(new EffectivenessDataService("mp", CalculatorSupport.div(v.getMpTime(), t)));
		list.add(new EffectivenessDataService("op", CalculatorSupport.div(v.getOpTime(), t)));
		list.add(new EffectivenessDataService("eff", CalculatorSupport.div(v.getEffTime(), t)));
		return list;
	}

	private static Map<Subsystem, List<EffectivenessDataService>> report(List<Subsystem> subsystems, IInterval interval, ISsPropagator propagator, Configuration conf, boolean fpn) {
		ISsMetric metric = MetricFactory.getMetric(conf);
		Map<Subsystem, List<EffectivenessDataService>> result = new LinkedHashMap<>();
		for (Subsystem ss : subsystems) {
			MetricValues v = CalculatorSupport.values(metric, propagator, ss, interval);
			result.put(ss, fpn ? fpn(v) : oee(v));
		}
		return result;
	}
}
