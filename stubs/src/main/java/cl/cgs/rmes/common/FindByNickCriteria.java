// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common;

/** Matches a node by its nickname. */
public class FindByNickCriteria {

	private final String nick;

	public FindByNickCriteria(String nick) {
		this.nick = nick;
	}

	public boolean matches(Subsystem ss) {
		return nick != null && nick.equals(ss.getNickname());
	}
}
