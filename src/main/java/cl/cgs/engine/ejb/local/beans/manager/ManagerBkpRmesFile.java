package cl.cgs.engine.ejb.local.beans.manager;

import cl.cgs.engine.ejb.util.SUtilBkpRmesFile;
import cl.cgs.engine.jpa.Plantas;

import java.io.File;

/**
 * Backup of a plant's project file after the nightly update.
 */
public final class ManagerBkpRmesFile {

    private ManagerBkpRmesFile() {
    }

    /**
     * Copies ../../server/&lt;idPlanta&gt;/&lt;nombreRmesFile&gt; to the plant's backup folder.
     */
    public static void doBkp(Plantas planta) {
        File rmesFile = new File("../../server/" + planta.getIdPlanta(), planta.getNombreRmesFile());
        SUtilBkpRmesFile.bkpRmesFile(planta, rmesFile);
    }
}
