// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.criticalanalysis;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.metricRf.TupleClass;
import cl.cgs.rmes.historicCore.propagation.DetentionTimeline;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorSimpleData;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.plugins.riskblock.RiskBlock;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Critical analysis. Per subsystem over the interval (T hours), with downtime = corrective plus
 * preventive maintenance (MC + MP, by the default class of each detention type):
 * unavail = downtime / T;
 * consecuence = hours in which its downtime coincides with the downtime of the system (the root);
 * incidence_percentual = 100 x consecuence / system downtime hours.
 * Risk of an equipment = unavail x consecuence.
 */
public final class CriticalAnalysisCalculator {

	public static final PluginIndicator UNAVAIL = new PluginIndicator("mes.criticalanalysis.unavail", "Indisponibilidad");
	public static final PluginIndicator CONSECUENCE = new PluginIndicator("mes.criticalanalysis.consecuence", "Consecuencia");
	public static final PluginIndicator INCIDENCE = new PluginIndicator("mes.criticalanalysis.incidence_percentual", "Incidencia porcentual");

	private CriticalAnalysisCalculator() {
	}

	/** onlyEquipments: leave out the subsystems that are not equipments. */
	public static PluginCalculatorSimpleData calculate(ISsPropagator propagator, Chain chain, IInterval interval, boolean onlyEquipments) throws VisitException, FCCalculatorException {
		PluginCalculatorSimpleData result = new PluginCalculatorSimpleData();
		Subsystem root = chain.getRootSubsystem();
		List<int[]> rootDown = downtime(propagator, root);
		double rootDownHours = DetentionTimeline.hours(rootDown, interval);
		for (Subsystem ss : CalculatorSupport.allSubsystems(chain)) {
			if (onlyEquipments && !ss.isEquipment()) {
				continue;
			}
			double[] uc = unavailAndConsecuence(propagator, ss, interval, rootDown);
			Map<PluginIndicator, Double> map = result.of(ss);
			map.put(UNAVAIL, uc[0]);
			map.put(CONSECUENCE, uc[1]);
			map.put(INCIDENCE, 100 * CalculatorSupport.div(uc[1], rootDownHours));
		}
		return result;
	}

	/** The equipments of the sub-tree of parent (parent included), highest risk first, at most topN. */
	public static List<RiskBlock> calculateRiskBlocks(Chain chain, ISsPropagator propagator, IInterval interval, Subsystem parent, int topN) {
		return rank(chain, propagator, interval, CalculatorSupport.allSubsystems(parent), topN);
	}

	/** The equipments of the list, highest risk first, at most topN. */
	public static List<RiskBlock> calculateRiskBlocksByEquipments(Chain chain, ISsPropagator propagator, IInterval interval, List<Subsystem> equipments, int topN) {
		return rank(chain, propagator, interval, equipments, topN);
	}

	private static List<RiskBlock> rank(Chain chain, ISsPropagator propagator, IInterval interval, List<Subsystem> nodes, int topN) {
		List<int[]> rootDown = downtime(propagator, chain.getRootSubsystem());
		List<RiskBlock> blocks = new ArrayList<>();
		for (Subsystem ss : nodes) {
			if (ss.isEquipment()) {
				double[] uc = unavailAndConsecuence(propagator, ss, interval, rootDown);
				blocks.add(new RiskBlock(ss, uc[0] * uc[1]));
			}
		}
		blocks.sort(Comparator.comparingDouble(RiskBlock::getRisk).reversed());
		return new ArrayList<>(blocks.subList(0, Math.max(0, Math.min(topN, blocks.size()))));
	}

	private static double[] unavailAndConsecuence(ISsPropagator propagator, Subsystem ss, IInterval interval, List<int[]> rootDown) {
		List<int[]> down = downtime(propagator, ss);
		double unavail = CalculatorSupport.div(DetentionTimeline.hours(down, interval), interval.getDurInHours());
		return new double[]{unavail, DetentionTimeline.hours(DetentionTimeline.intersect(down, rootDown), interval)};
	}

	private static List<int[]> downtime(ISsPropagator propagator, Subsystem ss) {
		return propagator.getTimeline(ss).getSegments(new MetricSource(), TupleClass.MC, TupleClass.MP);
	}
}
