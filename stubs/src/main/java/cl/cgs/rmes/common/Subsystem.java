// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common;

import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.imported.Tuple;
import java.util.ArrayList;
import java.util.List;

/** A node of the plant tree, with the detentions attached to it. Identity equality. */
public class Subsystem implements IMesNode {

	private final String nickname;
	private final String name;
	private final List<Subsystem> children = new ArrayList<>();
	private final List<Tuple> tuples = new ArrayList<>();

	public Subsystem(String nickname, String name) {
		this.nickname = nickname;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getNickname() {
		return nickname;
	}

	public void addChild(Subsystem child) {
		children.add(child);
	}

	/** Direct children. */
	public List<Subsystem> getChildren() {
		return children;
	}

	/** Every descendant (self excluded), pre-order, in a new list. */
	public List<Subsystem> getChildrenAll() {
		List<Subsystem> all = new ArrayList<>();
		for (Subsystem c : children) {
			all.add(c);
			all.addAll(c.getChildrenAll());
		}
		return all;
	}

	@Override
	public boolean isLeaf() {
		return children.isEmpty();
	}

	public boolean isEquipment() {
		return this instanceof Equipment;
	}

	/** Visits this node, then its children recursively. */
	public void preOrden(ISubsystemVisitor visitor) {
		visitor.visit(this);
		for (Subsystem c : children) {
			c.preOrden(visitor);
		}
	}

	/** The first node of the subtree (self included) that matches, or null. */
	public Subsystem search(FindByNickCriteria criteria) {
		if (criteria.matches(this)) {
			return this;
		}
		for (Subsystem c : children) {
			Subsystem found = c.search(criteria);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The detentions attached to this node (not to its descendants). */
	public List<Tuple> getTuples() {
		return tuples;
	}

	public void addTuple(Tuple t) {
		tuples.add(t);
	}

	public void removeTuple(Tuple t) {
		tuples.remove(t);
	}

	@Override
	public String toString() {
		return nickname;
	}
}
