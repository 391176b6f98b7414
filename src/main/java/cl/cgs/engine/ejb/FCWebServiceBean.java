/*
 * Runs the nightly batch for the plants of graph 1, and a single-plant variant for requests. For
 * each plant, the chain is opened from its file and production values are loaded into the
 * warehouse. The repository is then updated by import, reports are recalculated when the plant
 * changed after its last report, and a backup is taken. Three plant flags gate the steps: night,
 * automatic and validation together allow the import and the backup, while night and automatic
 * alone allow the calculation. After the batch, a second pass reopens each fully flagged plant and
 * checks the tuples of every repository.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.manager.ManagerBkpRmesFile;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.util.SUtilTuples;
import cl.cgs.engine.ejb.util.SutilRMDProduction;
import cl.cgs.engine.ejb.util.SutilRepoUpdater;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class FCWebServiceBean {

    private final ILogger LOG = new LoggerWrapper(FCWebServiceBean.class);
    @EJB
    private IRepositorioLocal irepositorio;
    @EJB
    private IAutomatedReportsLocal iAutomatedReportBean;
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB
    private SutilRepoUpdater sutilRepoUpdater;
    @EJB
    private SutilRMDProduction sutilRMDProduction;

    /**
     * Carga los datos actualizados de los repositorios a los reservorios de
     * variables.
     *
     */
    public void performAutomaticDataUpdateAndCalculate() {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate(): Inicio");

        // Sets the JVM-wide default time zone before any Date is created or logged, so every later
        // default-zone date handling in the process, not only in this bean, uses the zone from
        // TimeZoneFactory.
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());
        // Only the graph with id 1 is processed; its plant list drives both passes below.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        // Overwritten on each successful open, so the final log reports the open time of the last
        // plant opened rather than a sum over all plants.
        long diffInMinutesAperturaPlantas = 0;
        Date init = new Date();
        // Per plant the order is: skip if deleted, skip if not automatic, open, load production,
        // import, calculate, back up; each later step reuses the chain from the open.
        for (Plantas planta : grafo.getPlantasList()) {

            if (planta.getEliminado()) {
                LOG.info("Planta:" + planta.getNickname() + " eliminada, no se procesa");
                continue;
            }
            if (!planta.getAutomatico()) {
                LOG.info("Planta:" + planta.getNickname() + " no incorporada en cálculo automático, no se procesa");
                continue;
            }

            Chain chain;
            try {

                //Buscamos el valor guardado de la cadena
                Date initAperturaPlanta = new Date();
                // A plant whose file cannot be opened is logged and skipped, so it gets no
                // production load, calculation or backup in this pass.
                chain=irepositorio.openRmesFileAndLoadTuplas(planta);
                Date endAperturaPlanta = new Date();
                // toMinutes truncates: an open taking 119 seconds gives 1, and one under 60
                // seconds gives 0.
                diffInMinutesAperturaPlantas = Duration.between(initAperturaPlanta.toInstant(), endAperturaPlanta.toInstant()).toMinutes();
            } catch (SutilException ex) {
                LOG.error("No fue posible abrir la planta", ex);
                continue;
            }

            if (planta.getAutomatico()) {
                sutilRMDProduction.loadProductionValuesToWarehouse(planta, chain);
            } else {
                LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse(): Planta " + planta.getNickname() + " (id:" + planta.getIdPlanta() + " no habilitada para proceso automatico");
            }
            // The import requires all three flags, so a plant lacking only the validation flag
            // skips this step but still reaches the calculation below, which checks night and
            // automatic only.
            if (planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation()) {

                LOG.info("SutilRepoUpdater -> updateRepositoryByAutomaticImport(Plantas planta): Planta " + planta.getNombrePlanta() + " habilitada para realizar calculos autom\u00c3\u00a1ticos");
                try {
                    sutilRepoUpdater.updateRepository(planta,chain);
                } catch (SutilException ex) {
                    // The chain lost its used repositories, so the plant is neither calculated nor
                    // backed up.
                    LOG.error("No fue posible actualizar el repositorio de la planta", ex);
                    continue;
                }
            } else {
                String msg = "Planta: " + planta.getNickname() + " (id:" + planta.getIdPlanta() + ") no habilitada para cálculo nocturno";
                LOG.info(msg);
                LOG.info("SutilRepoUpdater -> updateRepositoryByAutomaticImport(Plantas planta): Planta no habilitada para realizar extraxión");
            }
            // Runs whether or not the import branch was taken, on the same chain object that was
            // passed to the production load.
            performAutomaticCalulation(planta,chain);
            // Uses the same three-flag test as the import, so a backup is taken only for plants
            // whose update returned normally.
            if(planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation()){
                //Creamos backup de la planta
                ManagerBkpRmesFile.doBkp(planta);
            }


        }
        Date end = new Date();
        // Total wall time of the first pass in whole minutes, truncated as above.
        long diffInMinutes = Duration.between(init.toInstant(), end.toInstant()).toMinutes();
        LOG.info("Tiempo en minutos para procesar repositorios: " + diffInMinutes);
        LOG.info("Tiempo en minutos para abrir plantas: " + diffInMinutesAperturaPlantas);
        
        LOG.info("----------- INICIO: VERIFICANDO REPOSITORIOS POR FECHAS FUTURAS -----------");
        // Re-reads every non-deleted plant, including those skipped or failed in the first pass,
        // and opens each chain afresh rather than reusing the first pass's chain.
        for (Plantas planta : grafo.getPlantasList()) {
            
            // A SutilException from opening is logged, and the pass continues with the next plant.
            try{
                if (planta.getEliminado()) {
                    LOG.info("Planta:" + planta.getNickname() + " eliminada, no se verifica repositorio");
                    continue;
                }
                if (planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation()) {

                    Chain chain;
                    chain = irepositorio.openRmesFileAndLoadTuplas(planta);
                    
                    List<IRepository> repositories = chain.getRepositoryManager().getRepositories();
                    LOG.info("Cantidad de repositorios: "+repositories.size());
                    
                    // Each repository's full tuple list is handed to the check, with a label
                    // naming the plant.
                    for(IRepository repo : repositories){
                        SUtilTuples.chechkTodayTupleList(LOG, repo.getAllTuples(), "VALIDACION PANTA: "+planta.getNickname());
                    }

                } else {
                    
                    LOG.info("Planta: " + planta.getNickname() + " no require validación de repositorio porque"
                                    + " no se incorpora en cálculo nocturno");
                }
            } catch (SutilException ex) {
                LOG.error(ex);
            }
        }
        LOG.info("----------- FIN: VERIFICANDO REPOSITORIOS POR FECHAS FUTURAS -----------");
        // Only a request to the JVM to collect garbage after both passes; the JVM may ignore it.
        System.gc();
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate(): Fin");
    }

    /**
     * Runs the nightly steps for the one plant of the request: open, load production, update the
     * repository (all three flags), calculate. A plant that cannot be opened or whose import fails
     * is logged and skipped. It always returns true; other failures reach the caller as
     * exceptions.
     */
    public boolean performAutomaticDataUpdateAndCalculateForSuite(ServicesKPIRequest request) {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Inicio");
        // Unlike the batch, the request path checks neither the deleted nor the automatic flag
        // before opening the plant and loading production.
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(request.getIdPlant());
        try {
            Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            sutilRMDProduction.loadProductionValuesToWarehouse(planta, chain);
            if (planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation()) {
                sutilRepoUpdater.updateRepository(planta, chain);
            }
            performAutomaticCalulation(planta, chain);
        } catch (SutilException ex) {
            LOG.error("No fue posible abrir la planta", ex);
        }
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Fin");
        return true;
    }

    /**
     * Runs the full two-pass batch for graph 1 and always reports true.
     */
    public boolean performAutomaticDataUpdateAndCalculateForSuite() {
        performAutomaticDataUpdateAndCalculate();
        return true;
    }

    /**
     * Only the repository update of every plant with the three flags, without calculation.
     */
    public void testUpdateRepositoryByAutomaticImport() {
        // Same time zone and graph selection as the batch; deleted plants and plants lacking any
        // of the three flags are skipped.
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        for (Plantas planta : grafo.getPlantasList()) {
            if (planta.getEliminado() || !(planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation())) {
                continue;
            }
            try {
                // The chain is opened and passed straight in; a failure either to open or to
                // update is logged with the same message, and the loop continues.
                sutilRepoUpdater.updateRepository(planta, irepositorio.openRmesFileAndLoadTuplas(planta));
            } catch (SutilException ex) {
                LOG.error("No fue posible abrir la planta", ex);
            }
        }
    }

    public void performCalculate(Chain chain,Plantas planta) {
        
        LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta): Obteniendo planta: "+planta.getNombrePlanta());
        List<Reports> reports;
        // Reports are looked up by the id of the plant's chain, not by the plant id.
        reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(planta.getIdChain().getIdChain());
        if (reports != null) {
            LOG.info("La planta contiene " + reports.size() + " reportes");
        } else {
            LOG.info("La planta contiene 0 reportes");
        }
        // A null list is passed on unchanged; the private overload treats null and empty alike and
        // calculates.
        performAutomaticCalculate(chain, planta, reports);
        
    }

    /**
     * Compares the plant's modification time with the generated date of the list's last element.
     * With a modification at 10:00 and a last report at 09:00, diff is 3,600,000 ms and reports
     * are recalculated; with equal times, diff is 0 and nothing is calculated.
     */
    private void performAutomaticCalculate(Chain chain, Plantas planta, List<Reports> reports) {

        Date modifiedDate = planta.getFechaModificada();
        if (reports != null &&  reports.size() > 0) {
            long lastReport = reports.get(reports.size() - 1).getGeneratedDate().getTime();
            long modifiedDateTime = modifiedDate.getTime();
            long diff = modifiedDateTime - lastReport;
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La planta se ha actualizado el : " + planta.getFechaModificada());
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());
            LOG.info("La planta se ha actualizado el: " + planta.getFechaModificada());
             if (reports != null &&  reports.size() > 0){
                LOG.info("El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());
             } 
            if (diff > 0) {
                LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La fecha de actualizaci\u00c3\u00b3n de la planta es mas actual que el ultimo reporte, debo calcular");
                // The level argument is fixed at 3, with true as the last flag, in both branches
                // that calculate.
                iAutomatedReportBean.automaticReports(chain, planta.getIdPlanta(), 3, true);
            } else {
                LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La fecha de actualizaci\u00c3\u00b3n de la planta es anterior a la del ultimo reporte, no calculo");
                LOG.info("La fecha de actualización de la planta es anterior a la del ultimo reporte, no se calcula");
            }

        } else {
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports):No existen reportes previos, calculando");
            iAutomatedReportBean.automaticReports(chain, planta.getIdPlanta(), 3, true);
        }
    }

    /**
     * The calculation gate checks night and automatic but not validation; the separator logs frame
     * the step whether or not it runs.
     */
    private void performAutomaticCalulation(Plantas planta,Chain chain){
        
        LOG.infoSeparator();
        LOG.infoMsgSeparator("Iniciando proceso de cálculo automático");
        LOG.infoSeparator();

        if (planta.getAutomaticNight() && planta.getAutomatico()) {
            
            performCalculate(chain, planta);
        } else {
            String msg = "Planta: " + planta.getNickname() + " (id:" + planta.getIdPlanta() + ") no habilitada para cálculo nocturno";
            LOG.info(msg);
            LOG.info(msg);
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta): Planta no habilitada para realizar calculos automáticos");
        }
        LOG.infoSeparator();
        LOG.infoMsgSeparator("FIN proceso de cálculo automático");
        LOG.infoSeparator();

    }

}
