// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.propagation;

/** Creates propagators. */
public final class PropagatorFactory {

	private PropagatorFactory() {
	}

	public static ISsPropagator getPropagator() {
		return new SsPropagator();
	}
}
