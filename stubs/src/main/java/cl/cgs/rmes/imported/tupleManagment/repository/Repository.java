// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.imported.tupleManagment.repository;

import cl.cgs.rmes.imported.Tuple;
import java.util.ArrayList;
import java.util.List;

/** Plain repository: an alias, a used flag and its tuples. */
public class Repository implements IRepository {

	private final String alias;
	private final boolean used;
	private final List<Tuple> tuples = new ArrayList<>();

	public Repository(String alias, boolean used) {
		this.alias = alias;
		this.used = used;
	}

	public Repository(String alias, boolean used, List<Tuple> tuples) {
		this(alias, used);
		this.tuples.addAll(tuples);
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public boolean isUsed() {
		return used;
	}

	@Override
	public List<Tuple> getAllTuples() {
		return tuples;
	}
}
