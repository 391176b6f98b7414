package cl.cgs.engine.ejb.util;

import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;

import java.io.File;

/**
 * Opens a plant's project file and returns its chain with the tuples of its repositories loaded.
 */
public class SUtilChain {

    private static final ILogger LOG = new LoggerWrapper(SUtilChain.class);

    /**
     * Imports rmesFile into dirParent (so the chain reflects the file on disk) and opens it. The
     * chain's workspace holds the opened project, which PlantaBean saves and exports back.
     */
    public Chain buildChain(File dirParent, File rmesFile, String nombreRmesFile) throws SutilException {
        if (!rmesFile.isFile()) {
            throw new SutilException("No existe el archivo de la planta: " + rmesFile.getPath());
        }
        try {
            StorageManager sm = new StorageManager(dirParent);
            sm.reload();
            RmesProject project = sm.importProject(rmesFile);
            sm.openProject(project);
            Chain chain = project.getChain();
            if (chain == null) {
                throw new SutilException("El archivo " + nombreRmesFile + " no contiene una planta");
            }
            LOG.info("Planta abierta: " + nombreRmesFile + " (" + chain.getRepositoryManager().getRepositories().size() + " repositorios)");
            return chain;
        } catch (StorageManagerException ex) {
            throw new SutilException("No fue posible abrir " + nombreRmesFile + ": " + ex.getMessage(), ex);
        }
    }
}
