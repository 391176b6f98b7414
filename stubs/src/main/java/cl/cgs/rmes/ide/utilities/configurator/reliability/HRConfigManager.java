// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import java.util.ArrayList;
import java.util.List;

/** Reliability settings of a chain: the chain and the nodes taken into the reliability propagation (all of them). */
public class HRConfigManager {

	private Chain chain;
	private final List<Subsystem> subsystems = new ArrayList<>();

	public void init(Chain chain) {
		this.chain = chain;
		subsystems.clear();
		subsystems.add(chain.getRootSubsystem());
		subsystems.addAll(chain.getRootSubsystem().getChildrenAll());
	}

	public Chain getChain() {
		return chain;
	}

	public List<Subsystem> getSubsystems() {
		return subsystems;
	}
}
