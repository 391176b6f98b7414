// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common.simocarf.manager.simocaobjects;

/** One failure mode of the catalogue. */
public class FailureModeRf {

	private final String id;
	private final String name;

	public FailureModeRf(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
