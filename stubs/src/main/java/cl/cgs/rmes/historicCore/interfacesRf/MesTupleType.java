// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.interfacesRf;

/** Category of a detention tuple (implemented by the TupleType enum). */
public interface MesTupleType {

	String name();

	/** Corrective maintenance. */
	boolean isMc();

	/** Preventive maintenance. */
	boolean isMp();
}
