// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common;

/** A machine: a leaf of the plant tree. */
public class Equipment extends Subsystem {

	public Equipment(String nickname, String name) {
		super(nickname, name);
	}
}
