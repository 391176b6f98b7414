/*
 * Refreshes a plant's chain repositories from the RMDExtractorService import and then persists the
 * plant. The stateless bean takes its time zone, day offset and per-plant import flags from
 * ConfigurationServerBean. It saves the plant through IPlantaLocal and merges it through the JPA
 * controller. updateRepository runs the steps in order: remove used repositories, extract,
 * persist. Before and after the import, it logs every tuple that starts after the current time.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmesdata.service.RMDExtractorService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class SutilRepoUpdater {

    private final ILogger LOG = new LoggerWrapper(SutilRepoUpdater.class);
    @EJB
    ConfigurationServerBean conFigurationServerBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    IPlantaLocal plantaBean;

    /**
     * The order matters. Used repositories are removed before the import, so data loads into a
     * fresh one. The plant is persisted after extraction, so updatePlanta receives the chain with
     * the imported data. A failed import throws SutilException before anything is persisted; the
     * chain has then lost its used repositories and must not be calculated or saved.
     */
    public void updateRepository(Plantas planta, Chain chain) throws SutilException {

        LOG.info("SutilRepoUpdater -> updateRepositoryByAutomaticImport(Plantas planta): Actualizando repositorio para planta: " + planta.getNombrePlanta());
        resetRepository(chain);
        extractUpdateData(planta, chain);
        persistPlanta(planta, chain);

        // This scan only logs tuples dated in the future. It does not remove them and does not
        // stop the update.
        List<IRepository> repositories = chain.getRepositoryManager().getRepositories();

        LOG.debug("SutilRepoUpdater->updateRepository");
        LOG.debug("Cantidad de repositorios para:" + planta.getNickname() + ": " + repositories.size());

        Date today = new Date();

        for (IRepository repo : repositories) {
            List<Tuple> allTuples = repo.getAllTuples();

            for (Tuple t : allTuples) {
                if (t.getFromAsDate().after(today)) {
                    LOG.error("Tupla con fecha posterior: " + t);
                }
            }
        }

        LOG.info("SutilRepoUpdater -> updateRepositoryByAutomaticImport(Plantas planta): Actualización de repositorio finalizada para planta: " + planta.getNombrePlanta());


    }

    /**
     *
     * Remueve el repositorio en uso.
     */
    private void resetRepository(Chain chain) {

        // Used repositories are collected first and removed in a second pass, so removal does not
        // happen while iterating over the manager's repository list.
        IRepositoryManager repositoryManager = chain.getRepositoryManager();
        Iterator<IRepository> iterator = repositoryManager.getRepositories().iterator();

        List<IRepository> repos = new ArrayList<IRepository>();

        while (iterator.hasNext()) {
            IRepository repo = iterator.next();
            if (repo.isUsed()) {
                repos.add(repo);
            }
        }

        for (IRepository repo : repos) {
            LOG.info("Removiendo repositorio en uso(" + repo.getAlias() + ") antes de importación de datos");
            repositoryManager.remove(repo, chain);
        }


    }

    private void persistPlanta(Plantas planta, Chain chain) throws NumberFormatException {

        // Only when updatePlanta returns true is the modification date set and the entity merged.
        // A false result is only logged, and updateRepository carries on.
        boolean save = plantaBean.updatePlanta(planta, chain);
        if (save) {
            LOG.info("SutilRepoUpdater -> persistPlanta(Plantas planta, Chain chain): Planta guardada");
            planta.setFechaModificada(new Date());
            fcRmesEngineJpaControllerLocal.merge(planta);

        }
        else {
            LOG.error("SutilRepoUpdater -> persistPlanta(Plantas planta, Chain chain): Planta sin guardar");
        }
    }

    /**
     *
     * Carga los datos al repositorio correspondiente a la planta.
     */
    private void extractUpdateData(Plantas planta, Chain chain) throws NumberFormatException, SutilException {

        // The report time must have hour, minute and second parts separated by colons. Fewer parts
        // throw ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String horaReporte = planta.getHoraReporte();

        LOG.info("SutilRepoUpdater -> extractUpdateData(Plantas planta, Chain chain): hora de Reporte:" + horaReporte);
        String[] splitHoraReporte = horaReporte.split(":");
        int hour = Integer.parseInt(splitHoraReporte[0]);
        int minute = Integer.parseInt(splitHoraReporte[1]);
        int second = Integer.parseInt(splitHoraReporte[2]);

        // TimeZone.getTimeZone returns GMT for an unrecognised id, so a wrong configured id shifts
        // the interval instead of failing.
        TimeZone tz = TimeZone.getTimeZone(conFigurationServerBean.getTimeZoneId());

        int daysOffsetAutomaticCalc = conFigurationServerBean.getDaysOffsetAutomaticCalc();
        // The work interval comes from the configured time zone and day offset, the report time,
        // and the plant's reimputation days.
        IInterval intervalo = SUtilInterval.createWorkInterval(tz, daysOffsetAutomaticCalc, hour, minute, second, planta.getDiasReimputacion());
        //Carga servicio

        RMDExtractorService extractor = new RMDExtractorService();


        LOG.info("SutilRepoUpdater -> extractUpdateData(Plantas planta, Chain chain): Llamando a servicio RMDExtractorService");

        // The request is given as alternating key and value pairs. The import flags are read per
        // plant id from the configuration bean.
        Map<String, Object> request = PluginServicesUtils.createMap(new Object[]{
                "fechaInicio", intervalo.getFromAsDate(),
                "fechaFin", intervalo.getToAsDate(),
                "chain", chain,
                "offset", planta.getDiasReimputacion(),
                "generateEFF", planta.getGenerate_EFF(),
                "validateData", conFigurationServerBean.isUpdateValidationActive(planta.getIdPlanta()),
                "validateDNC", conFigurationServerBean.isDNCValidationActive(planta.getIdPlanta()),
                "onlyWarehouse", conFigurationServerBean.isUpdateWarehouseOnly(planta.getIdPlanta()),
                "warehouseCleaning", conFigurationServerBean.cleansWarehouse(planta.getIdPlanta()),
                "autocompleteModeCreate", conFigurationServerBean.usesAutocompleteModeCreate(planta.getIdPlanta())});

        LOG.debug("Control 0.1");
        // Logging future-dated tuples before and after serve helps show whether the import brought
        // them in.
        checkTuples(LOG, chain);
        Map<String, Object> response = extractor.serve(request);
        LOG.debug("Control 0.2");
        checkTuples(LOG, chain);
        // A null response stops updateRepository before the plant is persisted.
        if (response == null) {
            //error al importar datos
            LOG.info("SutilRepoUpdater -> extractUpdateData(Plantas planta, Chain chain): RMDExtractorService response null");
            throw new SutilException("No fue posible importar los datos de la planta " + planta.getNickname());
        }
    }

    /**
     * Static and logger-agnostic, so other classes can run the same future-tuple check with their
     * own logger. It only logs and never changes the chain.
     */
    public static void checkTuples(ILogger LOG, Chain chain) {
        //debug
        List<IRepository> repositoriesTestCabecera = chain.getRepositoryManager().getRepositories();
        LOG.debug("Cantidad de repositorios:" + repositoriesTestCabecera.size());

        Date today = new Date();

        for (IRepository repo : repositoriesTestCabecera) {
            List<Tuple> allTuples = repo.getAllTuples();

            for (Tuple t : allTuples) {
                if (t.getFromAsDate().after(today)) {
                    LOG.error("Tupla con fecha posterior: " + t);
                }
            }
        }
    }
}
