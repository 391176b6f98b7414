/*
 * Declares the local EJB contract other beans use to read a plant's subsystem structure and data,
 * upload, save, update or delete plants together with their Chain, toggle automatic reporting and
 * get project files as File objects.
 */
package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineListOfSubsystemsException;
import cl.cgs.engine.exceptions.EnginePlantNotFoudException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.exceptions.RmesException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.common.Chain;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ejb.Local;

/**
 * Plants: structure, upload, data and the project file on disk.
 */
@Local
public interface IPlantaLocal {

    List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException;

    int existPlant(int idParent, String nombrePlanta);

    boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport);

    boolean getAutomaticReportPlanta(int idPlanta);

    /**
     * The only method here that declares IOException and RmesException, so a caller must handle
     * four checked exception types, and it returns an int.
     */
    int uploadPlanta(EngineNode planta, boolean exist, EngineSsNode nodo, List<EngineSsTuple> tuplas, int userPerfil)
            throws EngineRuntimeException, EngineListOfSubsystemsException, RmesException, IOException;

    File getInfoServerJsonFile(String nombreRmesFile, String dirParent);

    EngineNode getBkpPlantaData(Integer idPlanta) throws EnginePlantNotFoudException, EngineRuntimeException;

    /**
     * Like getBkpPlantaData, this takes a boxed Integer id and declares a not-found exception,
     * while the other methods take a primitive int id.
     */
    EngineNode getPlantaData(Integer idPlanta) throws EnginePlantNotFoudException, EngineRuntimeException;

    String getTuplasJson(int idPlanta, String from, String to);

    String getAllData(int idPlanta, String from, String to);

    boolean checkPlantasLOSCodeDuplicate(String nickName, List<String> codes);

    boolean isUpdateNeedForSelectedPlant(int idPlanta, int version);

    /**
     * Save takes the user's profile value and update does not; both return a boolean and declare
     * no checked exception.
     */
    boolean savePlanta(Plantas plantas, Chain chain, int userPerfil);

    boolean updatePlanta(Plantas plantas, Chain chain);

    boolean deletePlanta(int idPlanta);
}
