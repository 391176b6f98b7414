/*
 * One serializable node of a plant's subsystem tree, with its id, parent id, name, nick, machine
 * type, server action and child list. Nodes form the tree only through children and idParent. The
 * leaf and root tests read only those two links, never machineType or serverAction.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.List;

/**
 * Nodo (subsistema) del arbol de una planta.
 */
public class EngineSsNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idNode;
	private Integer idParent;
	private String name;
	private String nick;
	private Integer machineType;
	private String serverAction;
	private List<EngineSsNode> children;

	public Integer getIdNode() {
		return idNode;
	}

	public void setIdNode(Integer idNode) {
		this.idNode = idNode;
	}

	public Integer getIdParent() {
		return idParent;
	}

	public void setIdParent(Integer idParent) {
		this.idParent = idParent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setMachineType(Integer machineType) {
		this.machineType = machineType;
	}

	public void setServerAction(String serverAction) {
		this.serverAction = serverAction;
	}

	public List<EngineSsNode> getChildren() {
		return children;
	}

	public void setChildren(List<EngineSsNode> children) {
		this.children = children;
	}

	/**
	 * Una hoja no tiene lista de hijos (null).
	 */
	public boolean isLeaf() {
		// A non-null but empty children list still counts as not a leaf. Code that removes all
		// children must set the list to null for isLeaf to return true.
		return children == null;
	}

	/**
	 * La raiz no tiene padre (0 en base de datos).
	 */
	public boolean isRoot() {
		// Both null and 0 mark a root: an unset idParent or 0 gives true, while 7 gives false.
		return idParent == null || idParent == 0;
	}
}
