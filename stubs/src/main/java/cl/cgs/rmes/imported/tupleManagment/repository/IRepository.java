// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.imported.Tuple;
import java.util.List;

/** A named set of detentions; only used repositories feed the calculations. */
public interface IRepository {

	String getAlias();

	boolean isUsed();

	List<Tuple> getAllTuples();
}
