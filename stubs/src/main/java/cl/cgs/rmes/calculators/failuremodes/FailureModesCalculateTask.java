// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.failuremodes;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.calculators.pareto.FmParetoData;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Failure-mode and cause Pareto of the detentions of the listed subsystems and their descendants
 * that overlap [from, to] and whose type is in the given set. Each detention counts once, with its
 * duration clipped to [from, to]. run() works synchronously on the calling thread.
 */
public class FailureModesCalculateTask implements Runnable {

	/** Name and code of the entry that gathers detentions without a failure mode of the catalogue. */
	public static final String SIN_MODO = "SinModoAsociado";

	private final SimocaManagerNew simocaManager;
	private final List<Subsystem> subsystems;
	private final int from;
	private final int to;
	private final Set<TupleType> tupleTypes;
	private final List<FmParetoData> fmParetoDataList = new ArrayList<>();
	private final List<FmParetoData> causeParetoDataList = new ArrayList<>();

	public FailureModesCalculateTask(List<Subsystem> subsystems, Date from, Date to, Chain chain, Set<TupleType> tupleTypes) {
		this(chain.getSimocaManager(), subsystems, from, to, tupleTypes);
	}

	public FailureModesCalculateTask(SimocaManagerNew simocaManager, List<Subsystem> subsystems, Date from, Date to, Set<TupleType> tupleTypes) {
		this.simocaManager = simocaManager;
		this.subsystems = subsystems;
		this.from = (int) (from.getTime() / 1000);
		this.to = (int) (to.getTime() / 1000);
		this.tupleTypes = tupleTypes;
	}

	@Override
	public void run() {
		fmParetoDataList.clear();
		causeParetoDataList.clear();
		Map<String, FmParetoData> byMode = new LinkedHashMap<>();
		// A detention reached through two listed subsystems (a parent and its child) counts once.
		Map<Tuple, Boolean> seen = new IdentityHashMap<>();
		for (Subsystem listed : subsystems) {
			FmParetoData cause = new FmParetoData(listed.getName(), listed.getNickname());
			for (Subsystem ss : CalculatorSupport.allSubsystems(listed)) {
				List<Tuple> tuples = ss.getTuples();
				if (tuples == null) {
					continue;
				}
				for (Tuple t : tuples) {
					if (t.getTupleType() == null || !tupleTypes.contains(t.getTupleType()) || !overlaps(t)) {
						continue;
					}
					long durMs = (Math.min(t.getTo(), to) - (long) Math.max(t.getFrom(), from)) * 1000L;
					cause.add(t.getTupleType(), durMs);
					if (seen.put(t, Boolean.TRUE) == null) {
						modeEntry(byMode, t.getFailureModeId()).add(t.getTupleType(), durMs);
					}
				}
			}
			if (cause.getTotalCount() > 0) {
				causeParetoDataList.add(cause);
			}
		}
		fmParetoDataList.addAll(byMode.values());
		Collections.sort(fmParetoDataList, Comparator.comparingLong(FmParetoData::getTotalDurInMills).reversed());
	}

	/** Overlaps [from, to) for some time; an instant detention when it falls in [from, to). */
	private boolean overlaps(Tuple t) {
		if (t.getFrom() == t.getTo()) {
			return t.getFrom() >= from && t.getFrom() < to;
		}
		return t.getFrom() < to && t.getTo() > from;
	}

	private FmParetoData modeEntry(Map<String, FmParetoData> byMode, String id) {
		FailureModeRf mode = simocaManager == null ? null : simocaManager.getFailureMode(id);
		String code = mode == null ? SIN_MODO : id;
		FmParetoData data = byMode.get(code);
		if (data == null) {
			data = new FmParetoData(mode == null ? SIN_MODO : mode.getName(), code);
			byMode.put(code, data);
		}
		return data;
	}

	/** One entry per failure mode, longest total time first. */
	public List<FmParetoData> getFmParetoDataList() {
		return fmParetoDataList;
	}

	/** One entry per listed subsystem that has detentions, with its time and count per detention type. */
	public List<FmParetoData> getCauseParetoDataList() {
		return causeParetoDataList;
	}
}
