// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.oee.service;

/** Failure of the on-demand effectiveness (OEE) service. */
public class RmesServiceEffectivenessException extends Exception {

	public RmesServiceEffectivenessException(String message) {
		super(message);
	}
}
