// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.common;

import cl.cgs.rmes.common.simocarf.manager.SimocaManagerNew;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.imported.tupleManagment.repository.RepositoryManager;
import cl.cgs.rmes.storage.Workspace;
import java.util.ArrayList;
import java.util.List;

/** A loaded plant: the tree, its repositories of detentions, lists of subsystems and failure modes. */
public class Chain {

	private final String name;
	private final Subsystem rootSubsystem;
	private final IRepositoryManager repositoryManager = new RepositoryManager();
	private final List<ListOfSubsystems> listOfSubsystems = new ArrayList<>();
	private SimocaManagerNew simocaManager = new SimocaManagerNew();
	private Workspace workspace;

	public Chain(String name, Subsystem rootSubsystem) {
		this.name = name;
		this.rootSubsystem = rootSubsystem;
	}

	public String getName() {
		return name;
	}

	public Subsystem getRootSubsystem() {
		return rootSubsystem;
	}

	public IRepositoryManager getRepositoryManager() {
		return repositoryManager;
	}

	public List<ListOfSubsystems> getListOfSubsystems() {
		return listOfSubsystems;
	}

	public SimocaManagerNew getSimocaManager() {
		return simocaManager;
	}

	public void setSimocaManager(SimocaManagerNew simocaManager) {
		this.simocaManager = simocaManager;
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}
}
