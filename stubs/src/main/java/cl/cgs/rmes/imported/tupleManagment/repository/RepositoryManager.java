// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.imported.Tuple;
import java.util.ArrayList;
import java.util.List;

/** Keeps the repositories and the link between used repositories' tuples and the chain's nodes. */
public class RepositoryManager implements IRepositoryManager {

	private final List<IRepository> repositories = new ArrayList<>();

	@Override
	public List<IRepository> getRepositories() {
		return repositories;
	}

	@Override
	public void add(IRepository repository, Chain chain) {
		repositories.add(repository);
		if (repository.isUsed()) {
			for (Tuple t : repository.getAllTuples()) {
				Subsystem ss = chain.getRootSubsystem().search(new FindByNickCriteria(t.getNick()));
				if (ss != null) {
					ss.addTuple(t);
				}
			}
		}
	}

	@Override
	public IRepository add(String alias, List<Tuple> tuples, Chain chain) {
		IRepository repository = new Repository(alias, true, tuples);
		add(repository, chain);
		return repository;
	}

	@Override
	public void remove(IRepository repository, Chain chain) {
		repositories.remove(repository);
		for (Tuple t : repository.getAllTuples()) {
			Subsystem ss = chain.getRootSubsystem().search(new FindByNickCriteria(t.getNick()));
			if (ss != null) {
				ss.removeTuple(t);
			}
		}
	}
}
