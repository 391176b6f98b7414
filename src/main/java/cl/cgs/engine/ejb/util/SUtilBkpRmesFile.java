package cl.cgs.engine.ejb.util;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Backups of the plant project files, in ../../server/bkps/&lt;idPlanta&gt;/, the folder
 * PlantaBean.getBkpPlantaData restores from.
 */
public final class SUtilBkpRmesFile {

    private static final ILogger LOG = new LoggerWrapper(SUtilBkpRmesFile.class);

    private SUtilBkpRmesFile() {
    }

    /**
     * Copies rmesFile over the plant's backup. A failed copy is logged; the live file is untouched.
     */
    public static void bkpRmesFile(Plantas planta, File rmesFile) {
        File bkp = new File("../../server/bkps/" + planta.getIdPlanta(), planta.getNombreRmesFile());
        try {
            FileUtils.copyFile(rmesFile, bkp);
            LOG.info("Respaldo de planta " + planta.getNickname() + " en " + bkp.getPath());
        } catch (IOException ex) {
            LOG.error("No fue posible respaldar la planta " + planta.getNickname() + ": " + ex.getMessage());
        }
    }
}
