// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric.intervalcut;

import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import java.util.List;

/** Cuts an interval into consecutive pieces. */
public interface IIntervalCutter {

	/** The cutter's own mutable list of pieces. */
	List<IInterval> getIntervalList();

	IInterval getFullInterval();
}
