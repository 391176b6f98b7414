// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage;

import org.apache.log4j.Logger;

/** Holder of the storage logger. */
public final class StorageCloseAction {

	public static final Logger LOG = Logger.getLogger(StorageCloseAction.class);

	private StorageCloseAction() {
	}
}
