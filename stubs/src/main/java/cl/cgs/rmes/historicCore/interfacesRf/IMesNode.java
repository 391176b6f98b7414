// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.interfacesRf;

/** A node of the plant tree. */
public interface IMesNode {

	String getName();

	String getNickname();

	boolean isLeaf();
}
