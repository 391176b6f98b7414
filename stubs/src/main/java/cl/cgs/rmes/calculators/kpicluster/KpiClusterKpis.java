// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.kpicluster;

import cl.cgs.rmes.historicCore.metricRf.MeanTimesCategory;

/** Row indexes of the cluster KPIs in KpiClusterNodeData. */
public final class KpiClusterKpis {

	private static final KpiClusterKpis INSTANCE = new KpiClusterKpis();

	static final int AVAIL = 0;
	static final int USAGE = 1;
	static final int TIEMPO_OPERATIVO = 2;
	static final int FT_COUNT_MC = 3;
	static final int FT_TIME_MC = 4;
	static final int AVAIL_MECA = 5;
	/** Then one MTB row and one MTT row per mean-times category. */
	private static final int FIRST_MEAN_TIME = 6;

	private KpiClusterKpis() {
	}

	public static KpiClusterKpis getInstance() {
		return INSTANCE;
	}

	public int getAvailIndex() {
		return AVAIL;
	}

	public int getUsageIndex() {
		return USAGE;
	}

	public int getTiempoOperativoIndex() {
		return TIEMPO_OPERATIVO;
	}

	public int getFtCountMcIndex() {
		return FT_COUNT_MC;
	}

	public int getFtTimeMcIndex() {
		return FT_TIME_MC;
	}

	public int getAvailMecaIndex() {
		return AVAIL_MECA;
	}

	public int getCategoryMtbIndex(MeanTimesCategory category) {
		return FIRST_MEAN_TIME + 2 * category.ordinal();
	}

	public int getCategoryMttIndex(MeanTimesCategory category) {
		return FIRST_MEAN_TIME + 2 * category.ordinal() + 1;
	}

	int getKpiCount() {
		return FIRST_MEAN_TIME + 2 * MeanTimesCategory.values().length;
	}
}
