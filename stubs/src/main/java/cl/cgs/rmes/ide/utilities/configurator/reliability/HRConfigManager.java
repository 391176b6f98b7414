// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.ide.utilities.configurator.reliability;

import cl.cgs.rmes.common.Chain;

/** Reliability settings of a chain (HRPropagator reads none of them). */
public class HRConfigManager {

	public void init(Chain chain) {
	}
}
