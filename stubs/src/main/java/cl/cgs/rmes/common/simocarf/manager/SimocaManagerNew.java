// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common.simocarf.manager;

import cl.cgs.rmes.common.simocarf.manager.simocaobjects.FailureModeRf;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The failure-mode catalogue of a chain, by id. */
public class SimocaManagerNew {

	private final Map<String, FailureModeRf> modes = new LinkedHashMap<>();

	public void addFailureMode(FailureModeRf mode) {
		modes.put(mode.getId(), mode);
	}

	/** The mode with that id, or null when unknown. */
	public FailureModeRf getFailureMode(String failureModeId) {
		return failureModeId == null ? null : modes.get(failureModeId);
	}

	public List<FailureModeRf> getFailureModes() {
		return new ArrayList<>(modes.values());
	}
}
