// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage;

import cl.cgs.rmes.common.Chain;
import java.io.File;

/** A plant project: a directory of JSON files (see StorageManager) and, once opened, its chain. */
public class RmesProject {

	private final String name;
	private final File dir;
	private Chain chain;

	public RmesProject(String name, File dir) {
		this.name = name;
		this.dir = dir;
	}

	public String getName() {
		return name;
	}

	public File getDir() {
		return dir;
	}

	/** The chain, or null until the project is opened. */
	public Chain getChain() {
		return chain;
	}

	void setChain(Chain chain) {
		this.chain = chain;
	}
}
