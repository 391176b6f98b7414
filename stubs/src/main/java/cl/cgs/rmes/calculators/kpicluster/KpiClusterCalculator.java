// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.properties.Configuration;
import java.util.ArrayList;
import java.util.List;

/**
 * Cluster KPIs: for every cluster of the root node, over the accumulated interval (index -1) and
 * each interval of the list. AGGREGATE (default) combines the summed times and counts of the units:
 * avail = sum(T - MC - MP) / sum(T), usage = sum(operating) / sum(T - MC - MP), MTB = sum(operating)
 * / sum(events), MTT = sum(event hours) / sum(events), mechanical availability = sum(T - MC) /
 * sum(T), operating time and MC count/time summed. AVERAGE is the plain mean of the units' own KPIs.
 * With unit type DAYS the time KPIs are given in days.
 */
public final class KpiClusterCalculator {

	private KpiClusterCalculator() {
	}

	public static void calculate(KpiClusterCalculatorData data, Configuration configuration) throws CalculateException, PropagationException {
		if (data.getPropagator() == null) {
			throw new CalculateException("Cluster sin propagador");
		}
		ISsMetric metric = MetricFactory.getMetric(configuration);
		List<IInterval> intervals = data.getIntervalList() != null ? data.getIntervalList() : new ArrayList<IInterval>();
		boolean average = data.getMetricType() == KpiClusterMetricType.AVERAGE;
		double timeUnit = data.getUnitType() == KpiClusterUnitType.DAYS ? 24 : 1;
		for (KpiClusterLosNode node : data.getRootNode().getChilds()) {
			node.getData().reset(intervals.size());
			for (int idx = -1; idx < intervals.size(); idx++) {
				IInterval interval = idx < 0 ? data.getAcumInterval() : intervals.get(idx);
				if (interval == null) {
					continue;
				}
				List<MetricValues> units = new ArrayList<>();
				for (KpiClusterUnitNode unit : node.getUnits()) {
					units.add(CalculatorSupport.values(metric, data.getPropagator(), unit.getSubsystem(), interval));
				}
				double[] kpis = average ? average(units) : aggregate(units);
				for (int row = 0; row < kpis.length; row++) {
					node.getData().setValue(row, idx, isTime(row) ? kpis[row] / timeUnit : kpis[row]);
				}
			}
		}
	}

	private static boolean isTime(int row) {
		KpiClusterKpis k = KpiClusterKpis.getInstance();
		if (row == k.getTiempoOperativoIndex() || row == k.getFtTimeMcIndex()) {
			return true;
		}
		for (MeanTimesCategory c : MeanTimesCategory.values()) {
			if (row == k.getCategoryMtbIndex(c) || row == k.getCategoryMttIndex(c)) {
				return true;
			}
		}
		return false;
	}

	private static double[] aggregate(List<MetricValues> units) {
		KpiClusterKpis k = KpiClusterKpis.getInstance();
		double t = 0, available = 0, operating = 0, mcCount = 0, mcTime = 0;
		int nc = MeanTimesCategory.values().length;
		double[] events = new double[nc];
		double[] eventHours = new double[nc];
		for (MetricValues v : units) {
			t += v.getTotalHours();
			available += v.getAvailableHours();
			operating += v.getOperatingHours();
			mcCount += v.getMcCount();
			mcTime += v.getMcTime();
			for (MeanTimesCategory c : MeanTimesCategory.values()) {
				events[c.ordinal()] += v.getCategoryCount(c);
				eventHours[c.ordinal()] += v.getCategoryTime(c);
			}
		}
		double[] kpis = new double[k.getKpiCount()];
		kpis[k.getAvailIndex()] = CalculatorSupport.div(available, t);
		kpis[k.getUsageIndex()] = CalculatorSupport.div(operating, available);
		kpis[k.getTiempoOperativoIndex()] = operating;
		kpis[k.getFtCountMcIndex()] = mcCount;
		kpis[k.getFtTimeMcIndex()] = mcTime;
		kpis[k.getAvailMecaIndex()] = CalculatorSupport.div(t - mcTime, t);
		for (MeanTimesCategory c : MeanTimesCategory.values()) {
			kpis[k.getCategoryMtbIndex(c)] = CalculatorSupport.div(operating, events[c.ordinal()]);
			kpis[k.getCategoryMttIndex(c)] = CalculatorSupport.div(eventHours[c.ordinal()], events[c.ordinal()]);
		}
		return kpis;
	}

	private static double[] average(List<MetricValues> units) {
		KpiClusterKpis k = KpiClusterKpis.getInstance();
		double[] kpis = new double[k.getKpiCount()];
		for (MetricValues v : units) {
			kpis[k.getAvailIndex()] += v.getAvail();
			kpis[k.getUsageIndex()] += v.getUsage();
			kpis[k.getTiempoOperativoIndex()] += v.getOperatingHours();
			kpis[k.getFtCountMcIndex()] += v.getMcCount();
			kpis[k.getFtTimeMcIndex()] += v.getMcTime();
			kpis[k.getAvailMecaIndex()] += v.getAvailMeca();
			for (MeanTimesCategory c : MeanTimesCategory.values()) {
				kpis[k.getCategoryMtbIndex(c)] += v.getMtb(c);
				kpis[k.getCategoryMttIndex(c)] += v.getMtt(c);
			}
		}
		for (int i = 0; i < kpis.length; i++) {
			kpis[i] = CalculatorSupport.div(kpis[i], units.size());
		}
		return kpis;
	}
}
