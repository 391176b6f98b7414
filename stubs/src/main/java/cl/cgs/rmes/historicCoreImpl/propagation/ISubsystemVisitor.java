// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.propagation;

import cl.cgs.rmes.common.Subsystem;

/** Visitor of Subsystem.preOrden. */
public interface ISubsystemVisitor {

	void visit(Subsystem ss);
}
