// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage;

/** Holds the project a chain was opened from. */
public class Workspace {

	private final RmesProject project;

	public Workspace(RmesProject project) {
		this.project = project;
	}

	public RmesProject getProject() {
		return project;
	}
}
