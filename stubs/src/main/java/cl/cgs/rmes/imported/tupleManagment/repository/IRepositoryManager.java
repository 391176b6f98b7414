// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.Tuple;
import java.util.List;

/** The repositories of a chain. */
public interface IRepositoryManager {

	List<IRepository> getRepositories();

	/** Adds the repository; when it is used, its tuples are attached to the chain's nodes. */
	void add(IRepository repository, Chain chain);

	/** Creates a used repository holding the tuples, adds it and attaches its tuples to the nodes by nick. */
	IRepository add(String alias, List<Tuple> tuples, Chain chain);

	/** Removes the repository and detaches its tuples from the chain's nodes. */
	void remove(IRepository repository, Chain chain);
}
