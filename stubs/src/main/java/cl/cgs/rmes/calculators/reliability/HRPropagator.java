// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.reliability;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.ide.utilities.configurator.reliability.HRConfigManager;

/**
 * Hazard-rate propagation of a chain's reliability configuration. The project reads no hazard rate
 * (the cluster KPIs take theirs from the metrics), so propagate only checks its input.
 */
public class HRPropagator {

	private final Chain chain;

	public HRPropagator(Chain chain, HRConfigManager configManager) {
		this.chain = chain;
	}

	public void propagate(Subsystem root, IInterval interval) throws PropagationException {
		if (root == null || interval == null) {
			throw new PropagationException("Propagación de confiabilidad sin nodo raíz o sin intervalo, cadena " + chain.getName());
		}
	}
}
