// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator.manager;

import cl.cgs.rmes.historicCore.indicator.*;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registry of the indicator types: name -> DB index (the reference rows of indicators_type) and
 * index -> indicator. Report rows have an index but no indicator.
 */
public class IndicatorsManager {

	public static final IndicatorsManager instance = new IndicatorsManager();

	private final Map<String, Integer> fieldsIndicators = new LinkedHashMap<>();
	private final Map<Integer, IIndicator> byIndex = new HashMap<>();

	private IndicatorsManager() {
		add(Avail.getInstance(), 1);
		add(Usage.getInstance(), 10);
		add(Ue.getInstance(), 11);
		add(Mtbf.getInstance(), 12);
		add(Mttr.getInstance(), 23);
		add(Oee.getInstance(), 24);
		add(UsageTime.getInstance(), 25);
		add(McCount.getInstance(), 13);
		add(McTime.getInstance(), 14);
		add(MpCount.getInstance(), 21);
		add(MpTime.getInstance(), 22);
		add(DoCount.getInstance(), 6);
		add(DoTime.getInstance(), 7);
		add(DonpCount.getInstance(), 8);
		add(DonpTime.getInstance(), 9);
		add(DaabCount.getInstance(), 135);
		add(DaabTime.getInstance(), 128);
		add(DaarCount.getInstance(), 136);
		add(DaarTime.getInstance(), 129);
		add(MpcCount.getInstance(), 80);
		add(MpcTime.getInstance(), 81);
		add(MoCount.getInstance(), 82);
		add(MoTime.getInstance(), 83);
		add(EffCount.getInstance(), 140);
		add(EffTime.getInstance(), 133);
		add(DceCount.getInstance(), 2);
		add(DceTime.getInstance(), 3);
		add(McaCount.getInstance(), 86);
		add(McaTime.getInstance(), 87);
		add(DdlCount.getInstance(), 4);
		add(DdlTime.getInstance(), 5);
		add(MpoCount.getInstance(), 51);
		add(MpoTime.getInstance(), 50);
		add(CpCount.getInstance(), 58);
		add(CpTime.getInstance(), 57);
		add(OnpCount.getInstance(), 141);
		add(OnpTime.getInstance(), 134);
		add(PppCount.getInstance(), 49);
		add(PppTime.getInstance(), 48);
		add(McmCount.getInstance(), 19);
		add(McmTime.getInstance(), 20);
		add(MceCount.getInstance(), 15);
		add(MceTime.getInstance(), 16);
		add(MciCount.getInstance(), 17);
		add(MciTime.getInstance(), 18);
		add(McctrlCount.getInstance(), 34);
		add(McctrlTime.getInstance(), 35);
		add(MclCount.getInstance(), 36);
		add(MclTime.getInstance(), 37);
		add(MchCount.getInstance(), 38);
		add(MchTime.getInstance(), 39);
		add(McvCount.getInstance(), 40);
		add(McvTime.getInstance(), 41);
		add(McrCount.getInstance(), 42);
		add(McrTime.getInstance(), 43);
		add(McrfCount.getInstance(), 44);
		add(McrfTime.getInstance(), 45);
		add(McgCount.getInstance(), 46);
		add(McgTime.getInstance(), 47);
		// report rows
		fieldsIndicators.put("Pareto", 26);
		fieldsIndicators.put("MIXMAINTHORAS", 27);
		fieldsIndicators.put("MIXMAINTCANTIDAD", 28);
		fieldsIndicators.put("Criticidad", 29);
		fieldsIndicators.put("CKPI", 30);
		fieldsIndicators.put("OEE", 93);
		fieldsIndicators.put("FPN", 94);
		fieldsIndicators.put("JackKnife", 95);
		fieldsIndicators.put("FailureMode", 100);
		fieldsIndicators.put("Confiabilidad", 101);
		fieldsIndicators.put("Distribucion", 102);
		fieldsIndicators.put("Produccion", 103);
		fieldsIndicators.put("FailureModeJackKnife", 104);
		fieldsIndicators.put("HistoricoDesde", 142);
		fieldsIndicators.put("HistoricoHasta", 143);
	}

	private void add(IIndicator indicator, int index) {
		fieldsIndicators.put(indicator.getName(), index);
		byIndex.put(index, indicator);
	}

	/** Name -> DB index of every indicator type (a copy). */
	public Map<String, Integer> getFieldsIndicators() {
		return new LinkedHashMap<>(fieldsIndicators);
	}

	/** The indicator with that DB index, or null. */
	public IIndicator getIndicator(Integer index) {
		return index == null ? null : byIndex.get(index);
	}

	/** The indicator with that name, or null. */
	public IIndicator getIndicator(String name) {
		return getIndicator(fieldsIndicators.get(name));
	}

	/** The DB index of that name, or null. */
	public Integer getIndex(String name) {
		return fieldsIndicators.get(name);
	}
}
