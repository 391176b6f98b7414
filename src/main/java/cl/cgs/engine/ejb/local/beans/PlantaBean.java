/*
 * Manages plants as stateless EJB operations, keeping database rows and per-plant folders under
 * ../../server/<idPlanta> in step. uploadPlanta is the main path: it checks the plant name and
 * whether the client's view of existence matches the server, creates or updates the Plantas and
 * Chains rows, and rebuilds the Subsystems tree. It then rewrites the plant folder, loads tuples,
 * reopens the chain through the repository, uploads subsystem lists, raises the version in
 * info_server.json and saves and exports the project through StorageManager. Other methods read
 * the subsystem tree, the raw .rmes bytes, or tuple and reliability JSON, and delete or re-save
 * plants.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.ejb.util.SUtilBkpRmesFile;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.exceptions.EngineListOfSubsystemsException;
import cl.cgs.engine.exceptions.EnginePlantNotFoudException;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.exceptions.RmesException;
import cl.cgs.engine.interfaces.IFCPlanta;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.PlantasController;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;
import org.json.JSONObject;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.resources.Utilities;
import cl.cgs.rmes.storage.RmesProject;
import cl.cgs.rmes.storage.StorageManager;
import cl.cgs.rmes.storage.StorageManagerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.PersistenceContext;

import org.apache.commons.io.FileUtils;

/**
 * Container-managed transactions apply to every business method; the bean keeps no per-call state,
 * so all data flows through parameters, the injected beans and the filesystem.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
public class PlantaBean implements IPlantaLocal, IFCPlanta {

    private static final LoggerWrapper LOG = new LoggerWrapper(PlantaBean.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    /**
     * Data-access facade used for almost every lookup, persist and merge in this bean.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IUtilitiesLocal iutilities;
    @EJB
    IRepositorioLocal irepositorio;

    @EJB
    TuplesManagmentBean tuplesManagmentBean;
    @EJB
    ListsAlfLocalBean listsAlfLocalBean;

    @EJB
    PlantasController plantasController;

    /**
     * Returns the plant's non-deleted subsystems as a flat list, with each node carrying its
     * parent id so the caller can rebuild the tree. Leaves get null children; other nodes get an
     * empty list. Every failure, including the missing-plant case, is rethrown wrapped in a new
     * EngineRuntimeException.
     */
    @Override
    public List<EngineSsNode> getEstructuraPlanta(int idPlanta) throws EngineRuntimeException {
        List<EngineSsNode> lista = new ArrayList();
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }
            Chains chain = p.getIdChain();
            List<Subsystems> subsystemsList = chain.getSubsystemsList();
            for (Subsystems ss : subsystemsList) {
                if (!ss.getDeleted()) {
                    EngineSsNode ssnode = new EngineSsNode();
                    ssnode.setIdNode(ss.getIdSubsystem());
                    ssnode.setName(ss.getName());
                    ssnode.setNick(ss.getNickname());
                    ssnode.setIdParent(ss.getParentSubsystem());
                    ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());
                    ssnode.setServerAction("node_noaction");
                    if (ss.getIsleaf()) {
                        ssnode.setChildren(null);
                    } else {
                        ssnode.setChildren(new ArrayList());
                    }
                    lista.add(ssnode);
                }
            }
            return lista;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Builds the same flat, non-deleted subsystem list as getEstructuraPlanta, with the same leaf
     * marking and exception wrapping.
     */
    public List<EngineSsNode> getPlanta(int idPlanta) throws EngineRuntimeException {
        List<EngineSsNode> lista = new ArrayList();
        try {
            Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
            if (p == null) {
                throw new EngineRuntimeException("La planta no existe");
            }
            Chains chain = p.getIdChain();
            for (Subsystems ss : chain.getSubsystemsList()) {
                if (!ss.getDeleted()) {
                    EngineSsNode ssnode = new EngineSsNode();
                    ssnode.setIdNode(ss.getIdSubsystem());
                    ssnode.setName(ss.getName());
                    ssnode.setNick(ss.getNickname());
                    ssnode.setIdParent(ss.getParentSubsystem());
                    ssnode.setMachineType(ss.getIdSubsystemType().getIdSubsystemType());
                    ssnode.setServerAction("node_noaction");
                    if (ss.getIsleaf()) {
                        ssnode.setChildren(null);
                    } else {
                        ssnode.setChildren(new ArrayList());
                    }
                    lista.add(ssnode);
                }
            }
            return lista;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Returns the id of the plant with this name under the given parent, or -1 when none is found.
     */
    @Override
    public int existPlant(int idParent, String nombrePlanta) {
        int exist = -1;
        Plantas p = fcRmesEngineJpaControllerLocal.plantasFindByIdPadreyNombre(idParent, nombrePlanta);
        if (p != null) {
            exist = p.getIdPlanta();
        }
        return exist;
    }

    @Override
    public boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport) {
        return fcRmesEngineJpaControllerLocal.setAutomaticReportPlanta(idPlanta, autoReport);
    }

    @Override
    public boolean getAutomaticReportPlanta(int idPlanta) {
        return fcRmesEngineJpaControllerLocal.getAutomaticReportPlanta(idPlanta);
    }

    /**
     * Creates or replaces a plant from an upload and returns its id. exist is the caller's belief
     * that the plant is already on the server; nodo is the root of the subsystem tree; tuplas may
     * be null; userPerfil only decides whether savePlanta also makes a backup. Database work runs
     * in a REQUIRED transaction, but the file deletions and writes below are not part of it. The
     * caught checked exceptions are logged and rethrown unchanged.
     */
    @Override
    public @TransactionAttribute(TransactionAttributeType.REQUIRED)
    int uploadPlanta(EngineNode planta, boolean exist, EngineSsNode nodo, List<EngineSsTuple> tuplas,
            int userPerfil) throws EngineRuntimeException, EngineListOfSubsystemsException, RmesException, IOException {

        try {
            LOG.infoMsgSeparator("Inicio subida de planta");
            long startUpload = System.currentTimeMillis() ;
            String nombreArchivoPlanta = planta.getNodeName() + ".rmes";
            // Both the file name and the folder name taken from it must be single path segments.
            // For example, the node name "x/y" gives "x/y.rmes", which contains '/' and is
            // rejected before any database or file work.
            if (!isPlainFileName(nombreArchivoPlanta) || !isPlainFileName(getFileDirName(nombreArchivoPlanta))) {
                throw new EngineRuntimeException("Nombre de planta incorrecto: " + planta.getNodeName());
            }
            // The plant is matched by exact name among the parent graph's plants. exist=true with
            // no such plant fails as "ya no existe", and exist=false with one already present
            // fails as "ya existe".
            boolean serverExist = this.checkIfPlantaExistOnParent(planta.getIdParent(), planta.getNodeName());
            if (exist != serverExist) {
                if (exist) {
                    throw new EngineRuntimeException("La planta ya no existe");
                } else {
                    throw new EngineRuntimeException("La planta ya existe");
                }
            }
            Chains root;
            Plantas plantas;

            // New plant: the parent Grafos must exist, and the Chains root is persisted before the
            // Plantas row that references it. The remaining fields get fixed starting values.
            if (!exist) {
                Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(planta.getIdParent());
                if (g == null) {
                    throw new EngineRuntimeException("No existe el padre de la planta");
                }
                root = new Chains();
                root.setName(planta.getNodeName());
                root.setNickname(planta.getNickName());

                fcRmesEngineJpaControllerLocal.persist(root);

                plantas = new Plantas();
                plantas.setMarkerLevel(2);
                plantas.setNombrePlanta(planta.getNodeName());
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");
                plantas.setNickname(planta.getNickName());
                plantas.setFechaCreada(new Date());
                plantas.setFechaModificada(new Date());
                plantas.setEliminado(false);
                plantas.setAutomatico(false);
                plantas.setAutomaticValidation(false);
                plantas.setNeedCluster(false);
                plantas.setUltimoDia(1);
                plantas.setDiaCorte(1);
                plantas.setHoraReporte("07:00:00");
                plantas.setIdGrafo(g);
                plantas.setIdChain(root);
                plantas.setAutomaticNight(false);

                fcRmesEngineJpaControllerLocal.persist(plantas);

            } else {
                // Existing plant: the current user must score at least 3 from checkPermisosOnNode
                // on this plant. Only the modification date, the names and the chain name are
                // changed; the nickname stays as stored.
                plantas = fcRmesEngineJpaControllerLocal.plantasFindByIdPadreyNombre(planta.getIdParent(), planta.getNodeName());
                if (plantas == null) {
                    throw new EngineRuntimeException("No existe la planta");
                }
                if (iutilities.checkPermisosOnNode(plantas.getIdPlanta(), "Planta") < 3) {
                    throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
                }
                plantas.setFechaModificada(new Date());
                plantas.setNombrePlanta(planta.getNodeName());
                plantas.setNombreRmesFile(planta.getNodeName() + ".rmes");

                fcRmesEngineJpaControllerLocal.merge(plantas);

                root = plantas.getIdChain();
                root.setName(planta.getNodeName());

                fcRmesEngineJpaControllerLocal.merge(root);
            }

            // A new plant gets its whole tree inserted. For an existing plant, every subsystem is
            // first marked deleted and the visitor then clears the flag on those it matches by
            // nickname. Subsystems missing from the upload therefore stay deleted, and reversing
            // the two steps would leave every subsystem deleted.
            if (!exist) {
                long startVisitorNew = System.currentTimeMillis();
                visitorNew(nodo, root);
                long endVisitorNew = System.currentTimeMillis() ;
                long timeVisitorNew = endVisitorNew - startVisitorNew;
                LOG.debug("\ttimeVisitorNew: " + timeVisitorNew);
                
            } else if (exist) {
                long startVisitorExistOrder = System.currentTimeMillis();
                setEliminatedSubsystems(root);
                CalculatorCache calculatorCache = new CalculatorCache(root, fcRmesEngineJpaControllerLocal);
                visitorExistOrder(nodo, root, calculatorCache, 0);
                long endVisitorExistOrder = System.currentTimeMillis() ;
                long timeVisitorExistOrder = endVisitorExistOrder - startVisitorExistOrder;
                 LOG.debug("\timeVisitorExistOrder: "+ timeVisitorExistOrder );
            }
            // Relative path, so it resolves against the server process's working directory.
            String path = "../../server/" + plantas.getIdPlanta();
            File dirParent = new File(path);
            String nombreRmesFile = plantas.getNombreRmesFile();
            // info_server.json is read here, before the directory is cleared and wiped below. This
            // lets the previous version number survive the wipe. With no such file, json stays an
            // empty object and the version falls back to 0.
            File jsonFile = getInfoServerJsonFile(nombreRmesFile, path);

            int version = 0;
            JSONObject json = new JSONObject();
            if (jsonFile.exists()) {
                json = Utilities.readJson(jsonFile);
            }
            // A first upload creates the folder; otherwise every entry except the current .rmes
            // file is removed.
            if (!dirParent.exists()) {
                dirParent.mkdirs();
            } else {
                for (File f : dirParent.listFiles()) {
                    if (!f.getName().equals(plantas.getNombreRmesFile())) {
                        FileUtils.deleteQuietly(f);
                    }
                }
            }

            //Aqui se setean las tuplas existentes si las hay.
            if (tuplas != null) {
                // Tuples are stored against the plant id before the folder is rewritten.
                tuplesManagmentBean.uploadTuplas(plantas.getIdPlanta(), tuplas);
            }

            // The whole folder, including the old info_server.json, is removed, and the uploaded
            // plant is then written under the same path by EngineNode.toFile.
            FileUtils.deleteDirectory(dirParent);
            planta.toFile(path);
            Chain chain;

            try {
                // SutilException is turned into RmesException so that it reaches the outer catch
                // and propagates as a declared exception.
                chain = irepositorio.openRmesFileAndLoadTuplas(plantas);
            } catch (SutilException ex) {
                throw new RmesException(ex.getMessage());
            }
            
            // If the uploaded content did not bring its own info_server.json, the copy read before
            // the wipe is written back, or an empty object when there was none.
            if (!jsonFile.exists()) {
                Utilities.writeJson(jsonFile, json);
            }

            // The version comes from the pre-wipe JSON. For example, a stored 4 becomes 5 in
            // updateRmesProjectVersion; with no key, 0 becomes 1.
            version = json.optInt("server.planta.version", 0);
            
            LOG.info("Inicio subida de listas");
            // Lists are uploaded from both the database chain root and the freshly reopened
            // in-memory chain.
            listsAlfLocalBean.uploadListsOfSubsystems(root, plantas, chain);
            LOG.info("Finalizo subida de listas");


            // Relies on jsonFile existing at this point; the write just above guarantees it when
            // the upload lacked one.
            updateRmesProjectVersion(jsonFile, plantas, version);

            LOG.info("Inicio savePlanta");
            // A false result from savePlanta, meaning a StorageManagerException was logged, is
            // turned into an exception so the upload does not report success.
            if (!this.savePlanta(plantas, chain, dirParent, userPerfil)) {
                throw new EngineRuntimeException("No fue posible guardar la planta");
            }
            LOG.info("Finalizo subida de listas");
            long endUpload = System.currentTimeMillis() ;
            long timeUpload = endUpload - startUpload;
            LOG.info("Tiempo usado para subir la planta en milisegundos: " + timeUpload) ;
            
            LOG.infoMsgSeparator("Finalizo subida de planta");
            return plantas.getIdPlanta();
        
        } catch (EngineListOfSubsystemsException | EngineRuntimeException | RmesException | IOException e) {
            LOG.error(e);
            LOG.error(e);
            throw e;
        }
    }

    /**
     * Returns <dirParent>/<rmes name without its last extension>/info_server.json. For example,
     * "Planta.v2.rmes" under "../../server/7" gives "../../server/7/Planta.v2/info_server.json".
     */
    @Override
    public File getInfoServerJsonFile(String nombreRmesFile, String dirParent) {
        String rmesFileDirName = getFileDirName(nombreRmesFile);
        File dirRmesProject = new File(dirParent, rmesFileDirName);
        return new File(dirRmesProject, "info_server.json");
    }

    /**
     * Rereads the file, sets the plant id and version+1, and overwrites it as UTF-8 JSON indented
     * by 4. Read and write failures are only logged. A missing file is logged and raises an
     * unchecked RuntimeException with no message.
     */
    private void updateRmesProjectVersion(File jsonFile, Plantas planta, int version) {
        if (jsonFile.exists()) {
            try {
                JSONObject json = Utilities.readJson(jsonFile);
                json.put("server.planta.id", planta.getIdPlanta());
                json.put("server.planta.version", version + 1);
                Path path = Paths.get(jsonFile.getPath());
                try {
                    Files.write(path, json.toString(4).getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
                } catch (IOException ex) {
                    LOG.error("No fue posible acceder al archivo " + jsonFile.getAbsolutePath());
                    LOG.error(ex.getMessage());
                }
            } catch (RmesException ex) {
                LOG.error("No fue posible acceder al archivo " + jsonFile.getAbsolutePath());
                LOG.error(ex.getMessage());
            }
        } else {
            LOG.error("No fue posible acceder al archivo " + jsonFile.getAbsolutePath());
            throw new RuntimeException();
        }
    }

    /**
     * True only for a name that is not "." or "..", has no '/' or '\\', and is left unchanged by
     * File.getName, meaning it is exactly one path segment.
     */
    private static boolean isPlainFileName(String name) {
        return !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && new File(name).getName().equals(name);
    }

    /**
     * Drops the text after the last dot. For example, "a.b.rmes" splits into [a, b, rmes], and the
     * first two are rejoined with "." to give "a.b". A name without a dot splits into one piece
     * and throws.
     */
    private String getFileDirName(String fileName) {
        String[] split = fileName.split("\\.");
        StringBuilder sb = new StringBuilder();
        int length = split.length;
        if (length < 2) {
            throw new EngineRuntimeException("Nombre de archivo incorrecto: " + fileName);
        }
        for (int i = 0; i < length - 1; i++) {
            sb.append(split[i]).append(".");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Restores a plant from its backup copy under ../../server/bkps/<id>. The backup bytes are
     * written back into the live plant folder, and the repository reopens the plant so its tuples
     * load from the restored file. RmesException and IOException are wrapped in
     * EngineRuntimeException.
     */
    @Override
    public EngineNode getBkpPlantaData(Integer idPlanta) throws EnginePlantNotFoudException, EngineRuntimeException {
        try {
            LOG.info("Obteniendo planta de respaldo");
            Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
            File file = new File("../../server/bkps/" + idPlanta + "/" + planta.getNombreRmesFile());
            EngineNode plantaData = getPlantaData(planta, file);

            if (plantaData == null) {
                throw new EngineRuntimeException("Planta de respaldo no encontrada");
            }

            plantaData.toFile("../../server/" + planta.getIdPlanta());

            try {
                irepositorio.openRmesFileAndLoadTuplas(planta);
            } catch (SutilException ex) {
                throw new RmesException(ex.getMessage());
            }
            return plantaData;
        } catch (RmesException | IOException ex) {
            throw new EngineRuntimeException(ex);
        }
    }

    /**
     * Returns the live .rmes bytes together with the plant's name and nickname, read from
     * ../../server/<idPlanta>/<nombreRmesFile>.
     */
    @Override
    public EngineNode getPlantaData(Integer idPlanta) throws EnginePlantNotFoudException, EngineRuntimeException {
        try {
            LOG.debug("Antes de Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);");
            Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
            LOG.debug("Despues de Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);");
            File file = new File("../../server/" + idPlanta + "/" + planta.getNombreRmesFile());
            LOG.debug("Despues de  File file = new File(IEngineConstants.PLANTAS_FOLDER + ......");
            return getPlantaData(planta, file);
        } catch (IOException ex) {
            LOG.error("No se pueden obtener datos de ../../server/" + idPlanta);
            throw new EngineRuntimeException(ex);
        }
    }

    /**
     * Reads the whole file into one array. The length must fit in an int, since Java arrays are
     * int-indexed. read may return fewer bytes than asked, so the loop advances offset until the
     * array is full or read returns -1. For example, a 10-byte file may arrive as 6 then 4 bytes.
     * A short read raises IOException. Every listed exception, including a missing file, reaches
     * callers wrapped in EngineRuntimeException.
     */
    private EngineNode getPlantaData(Plantas planta, File file) throws EnginePlantNotFoudException, EngineRuntimeException, IOException {
        try {
            byte[] bytes;
            int offset = 0;
            int numRead = 0;

            LOG.debug("antes de file.exists()");
            if (!file.exists()) {
                throw new EnginePlantNotFoudException("No existe el archivo rmes: " + file.getAbsolutePath());
            }
            try (InputStream is = new FileInputStream(file)) {
                long length = file.length();
                if (length > Integer.MAX_VALUE) {
                    throw new EngineRuntimeException("El archivo rmes es muy grande");
                }

                LOG.debug("antes de bytes = new byte[(int) length]; ");
                bytes = new byte[(int) length];

                while (offset < bytes.length
                        && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                    offset += numRead;
                }

                if (offset < bytes.length) {
                    throw new IOException("Could not completely read file " + file.getName());
                }
            }

            return new EngineNode(planta.getNombrePlanta(), planta.getNickname(), bytes);
        } catch (EnginePlantNotFoudException | EngineRuntimeException | IOException e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Same byte read as getPlantaData, but it first requires a permission score of at least 2 and
     * a non-null plant. Any exception is wrapped in EngineRuntimeException.
     */
    private EngineNode getPlantaDataOld(Integer idPlanta, Plantas planta, File file) throws EnginePlantNotFoudException, EngineRuntimeException {
        byte[] bytes;
        int offset = 0;
        int numRead = 0;

        LOG.debug("antes de  if (iutilities.checkPermisosOnNode(idPlanta, IEngineConstants.PLANTA) < 2)");
        if (iutilities.checkPermisosOnNode(idPlanta, "Planta") < 2) {
            throw new EngineRuntimeException("El usuario " + iutilities.getUsuario().getUsuario() + " no tiene permisos suficientes");
        }
        LOG.debug("antes de  if (planta == null)");
        if (planta == null) {
            throw new EngineRuntimeException("La planta no existe");
        }

        try {
            LOG.debug("antes de file.exists()");
            if (!file.exists()) {
                throw new EnginePlantNotFoudException("No existe el archivo rmes: ../../server/" + idPlanta + "/" + planta.getNombreRmesFile());
            }
            InputStream is = new FileInputStream(file);
            long length = file.length();
            if (length > Integer.MAX_VALUE) {
                throw new EngineRuntimeException("El archivo rmes es muy grande");
            }

            LOG.debug("antes de bytes = new byte[(int) length]; ");
            bytes = new byte[(int) length];

            while (offset < bytes.length
                    && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }

            if (offset < bytes.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
            is.close();

            LOG.debug("Antes de EngineNode nodo = new EngineNode(planta.getNombrePlanta(), planta.getNickname(), bytes);");
            EngineNode nodo = new EngineNode(planta.getNombrePlanta(), planta.getNickname(), bytes);
            LOG.debug("Antes de return nodo;");
            return nodo;
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Inserts the tree depth-first: each subsystem is persisted before its children, and its id is
     * copied into each child's idParent before recursing, so children point at their parent row.
     * The root gets parent 0. Because every level wraps exceptions, a failure deep in the tree
     * arrives nested once per level.
     */
    private void visitorNew(EngineSsNode nodo, Chains chains) throws EngineRuntimeException {
        try {
            Subsystems ss = new Subsystems();
            ss.setName(nodo.getName());
            ss.setNickname(nodo.getNick());
            ss.setIsleaf(nodo.isLeaf());
            ss.setDeleted(false);
            if (!nodo.isRoot()) {
                ss.setParentSubsystem(nodo.getIdParent());
            } else {
                ss.setParentSubsystem(0);
            }
            ss.setIdChain(chains);

            fcRmesEngineJpaControllerLocal.persist(ss);

            if (!nodo.isLeaf()) {
                for (EngineSsNode hijo : nodo.getChildren()) {
                    hijo.setIdParent(ss.getIdSubsystem());
                    visitorNew(hijo, chains);
                }
            }
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Sets deleted on every subsystem of the chain and merges each one; visitorExistOrder later
     * clears the flag on the subsystems it matches.
     */
    private void setEliminatedSubsystems(Chains chain) {
        List<Subsystems> subsystemsList = chain.getSubsystemsList();

        for (Subsystems ss : subsystemsList) {
            ss.setDeleted(true);
            fcRmesEngineJpaControllerLocal.merge(ss);
        }
    }

    /**
     * Walks the uploaded tree and matches subsystems by nickname through the cache. A node named
     * or nicknamed "Eliminados" is skipped together with its whole subtree. An unmatched node is
     * inserted like in visitorNew. A matched node gets the new name and leaf flag and is
     * undeleted; it keeps its stored parent when not the root, and the root gets 0. Children
     * receive the id of the matched or newly inserted row.
     */
    private void visitorExistOrder(EngineSsNode nodo, Chains chains, CalculatorCache calculatorCache, int idParent) throws EngineRuntimeException {
        try {
            if (!nodo.getName().equals("Eliminados") && !nodo.getNick().equals("Eliminados")) {
                Subsystems ssE = calculatorCache.getSubsystemByNick(nodo.getNick());
                Subsystems ss;
                if (ssE == null) {
                    ss = new Subsystems();
                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setDeleted(false);
                    if (!nodo.isRoot()) {
                        ss.setParentSubsystem(nodo.getIdParent());
                    } else {
                        ss.setParentSubsystem(0);
                    }
                    ss.setIdChain(chains);

                    fcRmesEngineJpaControllerLocal.persist(ss);
                } else {
                    ss = calculatorCache.getSubsystemByNick(nodo.getNick());
                    if (ss == null) {
                        throw new EngineRuntimeException("No existe el nodo - SERVER_ACTION_NODE_UPDATE ---> ID:" + nodo.getIdNode() + " - NOMBRE:" + nodo.getName() + " - NICK:" + nodo.getNick());
                    }
                    ss.setName(nodo.getName());
                    ss.setNickname(nodo.getNick());
                    ss.setIdSubsystem(ssE.getIdSubsystem());
                    ss.setParentSubsystem(idParent);
                    ss.setIsleaf(nodo.isLeaf());
                    ss.setDeleted(Boolean.FALSE);
                    if (!nodo.isRoot()) {
                        ss.setParentSubsystem(ssE.getParentSubsystem());
                    } else {
                        ss.setParentSubsystem(0);
                    }

                    fcRmesEngineJpaControllerLocal.merge(ss);
                }

                if (!nodo.isLeaf()) {
                    for (EngineSsNode hijo : nodo.getChildren()) {
                        if (ssE == null) {
                            hijo.setIdParent(ss.getIdSubsystem());
                        } else {
                            hijo.setIdParent(ssE.getIdSubsystem());
                        }
                        visitorExistOrder(hijo, chains, calculatorCache, ss.getIdSubsystem());
                    }
                }
            }
        } catch (Exception e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * Matches the exact name among all plants of the parent graph without looking at the eliminado
     * flag; an unknown parent gives false.
     */
    private boolean checkIfPlantaExistOnParent(int idPadre, String nombrePlanta) {
        boolean exist = false;
        Grafos g = fcRmesEngineJpaControllerLocal.grafosFind(idPadre);
        if (g == null) {
            return false;
        }
        for (Plantas p : g.getPlantasList()) {
            if (p.getNombrePlanta().equals(nombrePlanta)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Returns tuples in a from/to range when both bounds are given, otherwise all tuples. If the
     * chain cannot be opened, the exception message is returned in place of JSON.
     */
    @Override
    public String getTuplasJson(int idPlanta, String from, String to) {
        String json;
        Chain chain;
        try {
            chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
            chain.getSimocaManager();
            if (from != null && to != null) {
                json = tuplesManagmentBean.getTuplesMcMp(chain, from, to);
            } else {
                json = tuplesManagmentBean.getAlltuplesMcMp(chain);
            }
            return json;
        } catch (SutilException ex) {
            LOG.error(ex);
            return ex.getMessage();
        }
    }

    /**
     * Builds {"reliability":<points>,"tuples":<tuples>} by plain concatenation, so both parts must
     * already be valid JSON. The tuple range follows the same from/to rule as getTuplasJson, and
     * an open failure returns the error message.
     */
    @Override
    public String getAllData(int idPlanta, String from, String to) {
        Chain chain;
        try {
            chain = irepositorio.openRmesFileAndLoadTuplas(idPlanta);
        } catch (SutilException ex) {
            LOG.error(ex);
            return ex.getMessage();
        }
        String calculateJsonPoints = ConfiabilidadCalculator.calculateJsonPoints(chain);
        String json;
        if (from != null && to != null) {
            json = tuplesManagmentBean.getTuplesMcMp(chain, from, to);
        } else {
            json = tuplesManagmentBean.getAlltuplesMcMp(chain);
        }
        StringBuilder j = new StringBuilder();
        j.append("{\"reliability\":");
        j.append(calculateJsonPoints);
        j.append(",\"tuples\":");
        j.append(json);
        j.append("}");

        return j.toString();
    }

    /**
     * Remote availability check of the plant bean: only logs.
     */
    @Override
    public void testIFCPlanta() {
        LOG.info("PlantaBean -> testIFCPlanta");
    }

    /**
     * Returns true only when no plant already has this nickname and at least one given code is
     * already stored. For example, codes [A, B] against stored [B] with a new nickname gives true.
     * An existing nickname, no stored codes, or a lookup exception gives false.
     */
    @Override
    public boolean checkPlantasLOSCodeDuplicate(String nickName, List<String> codes) {
        Plantas findPlantByNickName = null;
        try {
            findPlantByNickName = fcRmesEngineJpaControllerLocal.findPlantByNickName(nickName);
            if (findPlantByNickName != null) {
                return false;
            }
            List<String> codesOnBd = fcRmesEngineJpaControllerLocal.findAllListOfSubsystemsCodes();
            if (codesOnBd.isEmpty()) {
                return false;
            }
            for (String code : codes) {
                if (codesOnBd.contains(code)) {
                    return true;
                }
            }
            return false;
        } catch (EntityNotFoundException | EJBTransactionRolledbackException ex) {
            String msg = "Entidad no para nickname:" + nickName
                    + " findPlantByNickName = " + findPlantByNickName;
            LOG.error(msg, ex);
            LOG.error(msg, ex);
            return false;
        }
    }

    /**
     * True only when the stored info_server.json version is strictly greater than the caller's.
     * For example, stored 5 with caller 4 gives true, and caller 5 gives false. A missing plant, a
     * missing file or a read error gives false, and a missing key reads as 0.
     */
    @Override
    public boolean isUpdateNeedForSelectedPlant(int idPlanta, int version) {
        Plantas p = fcRmesEngineJpaControllerLocal.plantasFind(idPlanta);
        File dirParent;
        if (p == null) {
            LOG.info("Planta con id: " + idPlanta + " no encontrada");
            return false;
        }

        String path = "../../server/" + p.getIdPlanta();
        dirParent = new File(path);

        String rmesFileDirName = getFileDirName(p.getNombreRmesFile());
        File dirRmesProject = new File(dirParent, rmesFileDirName);
        File jsonFile = new File(dirRmesProject, "info_server.json");
        if (jsonFile.exists()) {
            try {
                JSONObject json = Utilities.readJson(jsonFile);
                int actualVersion = json.optInt("server.planta.version");
                if (actualVersion <= version) {
                    return false;
                }
            } catch (RmesException ex) {
                LOG.error(p);
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Resolves the plant folder from the id and delegates to the private overload.
     */
    @Override
    public boolean savePlanta(Plantas plantas, Chain chain, int userPerfil) {
        String path = "../../server/" + plantas.getIdPlanta();
        File dirParent = new File(path);
        return savePlanta(plantas, chain, dirParent, userPerfil);
    }

    /**
     * Opens the project named after the .rmes folder name, saves it, and exports it to the .rmes
     * file in the plant folder; the repository loop only logs aliases. A StorageManagerException
     * is logged and returns false.
     */
    private boolean savePlanta(Plantas planta, Chain chain, File dirParent, int userPerfil) {

        File rmesFile = new File(dirParent, planta.getNombreRmesFile());

        StorageManager sm = new StorageManager(dirParent);
        sm.reload();
        String rmesFileDirName = getFileDirName(planta.getNombreRmesFile());
        RmesProject rmp = sm.getProject(rmesFileDirName);

        try {
            sm.openProject(rmp);
            List<IRepository> repos = chain.getRepositoryManager().getRepositories();
            LOG.info("Repos encontrados: " + repos.size());
            for (IRepository repo : repos) {
                LOG.info(repo.getAlias());
            }
            sm.saveProject(rmp);

            sm.exportProject(rmp, rmesFile);

            
            // Only profile 5 also copies the exported file through SUtilBkpRmesFile; other
            // profiles skip the backup.
            if (userPerfil == 5){
               LOG.infoMsgSeparator("Usuario con perfil administrador, respaldando planta") ;
               SUtilBkpRmesFile.bkpRmesFile(planta, rmesFile) ;
               
            }else{
               LOG.infoMsgSeparator("Usuario sin perfil administrador, respaldando planta omitido") ;
               
            }
            LOG.info("Proyecto guardado");
            return true;
        } catch (StorageManagerException ex) {
            LOG.error(ex.getMessage());
            return false;
        }
    }

    /**
     * Resolves the plant folder from the id and delegates to the private overload.
     */
    @Override
    public boolean updatePlanta(Plantas plantas, Chain chain) {
        String path = "../../server/" + plantas.getIdPlanta();
        File dirParent = new File(path);
        return updatePlanta(plantas, chain, dirParent);
    }

    /**
     * Same save and export as savePlanta, except that the project comes from the chain's workspace
     * instead of being looked up by name, and no backup is made.
     */
    private boolean updatePlanta(Plantas planta, Chain chain, File dirParent) {

        File rmesFile = new File(dirParent, planta.getNombreRmesFile());

        StorageManager sm = new StorageManager(dirParent);
        sm.reload();

        RmesProject rmp = chain.getWorkspace().getProject();
        try {
            sm.openProject(rmp);
            List<IRepository> repos = chain.getRepositoryManager().getRepositories();
            LOG.info("Repos encontrados: " + repos.size());
            for (IRepository repo : repos) {
                LOG.info(repo.getAlias());
            }
            sm.saveProject(rmp);

            sm.exportProject(rmp, rmesFile);
            LOG.info("Proyecto guardado");
            return true;
        } catch (StorageManagerException ex) {
            LOG.error(ex.getMessage());
            return false;
        }
    }

    /**
     * Deletes the folder first and then the database row. If deleting the folder throws, the row
     * is kept and false is returned; otherwise the result is true when the controller reports a
     * non-zero count.
     */
    @Override
    public boolean deletePlanta(int idPlanta) {
        LOG.info("Borrando planta: " + idPlanta);
        File dir = new File("../../server/" + idPlanta);
        int deletePlanta = 0;
        try {
            LOG.info("Borrando directorio: "+ dir.getAbsolutePath());
            FileUtils.deleteDirectory(dir);
            deletePlanta = plantasController.deletePlanta(idPlanta);
        } catch (IOException ex) {
            LOG.error(ex);
        }
        return deletePlanta != 0;
    }
}
