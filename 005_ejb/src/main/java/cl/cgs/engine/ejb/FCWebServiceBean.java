/*
 * Gathers the engine's operations into one stateless local bean. Most public methods hand their
 * arguments straight to injected local beans: utilities, tag reading, R analytics, SAP advice data
 * and automated reports. The rest run the nightly pipeline over the plants of graph node 1 in a
 * fixed order. First daily production values are loaded into the warehouse. Then each enabled
 * plant's repository data is re-imported over a time window and its modification date is stamped.
 * Last, reports are recomputed only for plants whose stamped date is newer than their latest
 * report, so the import step feeds the calculation step through that persisted entity date.
 */
package cl.cgs.engine.ejb;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.beans.config.ServerConfigTree;
import cl.cgs.engine.ejb.local.interfaces.IAutomatedReportsLocal;
import cl.cgs.engine.ejb.local.interfaces.IParetoLocal;
import cl.cgs.engine.ejb.local.interfaces.IPlantaLocal;
import cl.cgs.engine.ejb.local.interfaces.IRAnalytics;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;
import cl.cgs.engine.ejb.local.interfaces.ITagPi;
import cl.cgs.engine.ejb.local.interfaces.IUtilitiesLocal;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.ADMHistogram;
import cl.cgs.engine.json.ArimaResult;
import cl.cgs.engine.json.ParetoIndicators;
import cl.cgs.engine.json.PlantsJson;
import cl.cgs.engine.json.ReportTagJson;
import cl.cgs.engine.json.SubsystemList;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepository;
import cl.cgs.rmes.imported.tupleManagment.repository.IRepositoryManager;
import cl.cgs.rmes.main.core.Flavor;
import cl.cgs.rmes.main.core.MainConfig;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmesdata.service.RMDEFFCreationService;
import cl.cgs.rmesdata.service.RMDExtractorService;
import cl.cgs.rmesdata.service.RMDTonelajeDiarioService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class FCWebServiceBean {

    /**
     * LOG writes the detailed per-method trace and LOGTrack the short process-tracking lines and
     * separators, so several events are written to both loggers.
     */
    private final ILogger LOG = new LoggerWrapper(FCWebServiceBean.class);
    private final ILogger LOGTrack = new LoggerProcessTracker();

    @EJB
    IPlantaLocal plantaBean;
    @EJB
    IParetoLocal iParetoBean;
    @EJB
    FcRmesEngineJpaControllerLocal rmesEngineJpaControllerLocal;
    @EJB
    IRepositorioLocal irepositorio;
    @EJB
    IRmesDataSapLocal iRmesDataBean;
    @EJB
    IUtilitiesLocal iUtilities;
    @EJB
    ITagPi iTagPI;
    @EJB
    IRAnalytics iRAnalytics;
    @EJB
    IAutomatedReportsLocal iAutomatedReportBean;
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    FCPlantUploader fcPlantUploader;

    @EJB
    ServerConfigTree sct;

    @EJB
    ConfigurationServerBean conFigurationServerBean;

    /**
     * Used only by testDB, which sends a raw native query through it.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public FCWebServiceBean() {
    }

    /**
     * Obtiene una lista de los ejes hijos y plantas del nodo especificado
     *
     * @param token nodo al cual se le van a buscar los hijos
     * @return lista con los ejes y plantas
     */
    public List<PlantsJson> getPlantsByRoot(String token) {
        return iUtilities.getPlantsByRoot(token);
    }

    /**
     * Obtiene una lista con los subsistemas de una planta
     *
     * @param idPlanta id de la planta a la cual se le desean buscar los
     * subsistemas
     */
    public List<SubsystemList> getSubsystems(int idPlanta) {
        return iUtilities.getSubsystems(idPlanta);

    }

    /**
     * Valida un usuario para acceder a la suite
     *
     * @param token login del usuario
     */
    public Boolean validateUser(String token) {
        return iUtilities.validateUser(token);
    }

    /**
     * @param tag TAG numérico a consultar
     * @param from fecha de inicio en formato ISO
     * @param to fecha de fin en formato ISO
     * @param step cada cuánto se pide un muestreo, usar * y "1m", "1h"
     * "12h","1d"
     * @return valores del TAG ingresado al tiempo ingresado
     */
    public ReportTagJson getValuesFromTags(String tag, String from, String to, String step) {
        // Returns the tag values wrapped in a ReportTagJson, while getValuesArrayFromTags asks the
        // same ITagPi bean for a bare double array over the same arguments.
        return iTagPI.getValuesFromTags(tag, from, to, step);
    }

    /**
     *
     * @param tag TAG numérico a consultar
     * @param from fecha de inicio en formato ISO
     * @param to fecha de fin en formato ISO
     * @param step cada cuánto se pide un muestreo, usar * y "1m", "1h"
     * "12h","1d"
     * @return valores del TAG ingresado al tiempo ingresado en un array de
     * doubles
     */
    public double[] getValuesArrayFromTags(String tag, String from, String to, String step) {
        return iTagPI.getValuesArrayFromTags(tag, from, to, step);
    }

    /**
     *
     * @param values la serie de datos
     * @param lag lag a invocar
     * @return datos calculados
     */
    public double[] getMovingAverage(double[] values, int lag) {
        return iRAnalytics.getMovingAverage(values, lag);
    }

    /**
     *
     * @param values la serie de datos
     * @param horizonte horizonte de la prediccion
     * @param minLag lag minimo
     * @param maxLag lag maximo
     * @return datos calculados
     */
    public ArimaResult getArima(double[] values, int horizonte, int minLag, int maxLag) {
        return iRAnalytics.getArima(values, horizonte, minLag, maxLag);
    }

    /**
     *
     * @param values la serie de datos
     * @param nbreaks longitud del output
     * @return medidas del histograma
     */
    public ADMHistogram getHistogram(double[] values, int nbreaks) {
        return iRAnalytics.getHistogram(values, nbreaks);
    }

    /**
     *
     * @param values la serie de datos
     * @param lags tamaño de los lags
     * @return datos calculados
     */
    public double[] getACF(double[] values, int lags) {
        return iRAnalytics.getACF(values, lags);
    }

    /**
     *
     * @param values la serie de datos
     * @return datos calculados
     */
    public double[] getWave(double[] values) {
        return iRAnalytics.getWave(values);
    }

    /**
     *
     * @param user
     * @param password
     * @param advice
     * @return
     * @throws java.lang.Exception
     */
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        return iRmesDataBean.readAdviceResponse(user, password, advice);
    }

    public boolean testConnection() {
        return iRmesDataBean.testConnection();
    }

    public void updateAdviceWS() throws Exception {
        // Any exception from the advice update reaches the caller unchanged, as the throws clause
        // allows.
        iRmesDataBean.updateAvisoWS();

    }

    /**
     * Método para unir parámetros del usuario y llamar al método que crea
     * reportes automáticamente
     *
     * @param idPlanta
     * @param from
     * @param to
     * @param level
     * @throws EngineRuntimeException
     */
    public void automatedPortalHistoricReports(int idPlanta, String from, String to, int level) throws EngineRuntimeException {

        // Reports are built first and the stored procedure that refreshes the indicator list runs
        // only afterwards. A failure of the procedure is only logged, so the call still returns
        // normally once the reports are built.
        iAutomatedReportBean.historicalReports(idPlanta, from, to, level);
        try {
            fcRmesEngineJpaControllerLocal.spUpdateListIndicatorsProcedure();
        } catch (Exception e) {
            LOG.error("FCWebServiceBean -> performAutomaticCalculate(): No has sido posible ejecutar el procedimiento almacenado spUpdateListIndicatorsProcedure"
            );
            LOG.error(e.getMessage());
        }

    }

    /**
     * Método para unir parámetros del servicio web y llamar al método que crea
     * reportes automáticamente
     *
     * @param idPlanta
     * @param level
     * @throws EngineRuntimeException
     */
    public void automatedPortalAcumulativeReports(int idPlanta, int level) throws EngineRuntimeException {
        // Passes false as the third argument, whereas the nightly calculation path passes true to
        // the same automaticReports method.
        iAutomatedReportBean.automaticReports(idPlanta, level, false);

    }

    public boolean testDB() {

        // True when the usuarios table holds at least one row. An empty table gives false even
        // though the database answered, and a query failure propagates as an exception instead of
        // returning false.
        boolean test = !em.createNativeQuery("select 1 from usuarios").setMaxResults(1).getResultList().isEmpty();

        return test;

    }

    public String getUser(String userString) {
        String message = null;
        try {

            // A login failure is turned into a message string starting with "error " rather than
            // rethrown, so the caller must inspect the returned text to tell a name from an error.
            Usuarios user = fcRmesEngineJpaControllerLocal.usuariosFindByUsuarioLogin(userString);
            message = user.getNombreUsuario();
        } catch (RMSLoginException ex) {

            message = "error " + ex;
        }

        return message;
    }

    public void performAutomaticCalculate() {
        // Graph node 1 is the root whose plant list every whole-graph batch method in this bean
        // walks.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        LOG.info("FCWebServiceBean -> performAutomaticCalculate(): comenzando calculadora automatica para nodo: " + grafo.getNombreGrafo());

        LOGTrack.infoSeparator();
        LOGTrack.infoSeparator();
        LOGTrack.infoMsgSeparator("Iniciando proceso de cálculo automático");
        LOGTrack.infoSeparator();
        LOGTrack.infoSeparator();

        // Plants are handled one after another in list order with no catch around each call, so an
        // exception for one plant stops the plants after it.
        for (Plantas planta : grafo.getPlantasList()) {
            performAutomaticCalculate(planta);
        }
        LOGTrack.infoSeparator();
        LOGTrack.infoSeparator();
        LOGTrack.infoMsgSeparator("FIN proceso de cálculo automático");
        LOGTrack.infoSeparator();
        LOGTrack.infoSeparator();

    }

    public void performAutomaticCalculate(Plantas planta) {

        List<Reports> reports;
        LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta): Obteniendo planta: " + planta.getNombrePlanta());

        // Both the night flag and the automatic flag must be true. Unlike the import step,
        // automaticValidation is not required here, so a plant can be recalculated without ever
        // being imported.
        if (planta.getAutomaticNight() && planta.getAutomatico()) {
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta): Planta" + planta.getNombrePlanta() + "habilitada para realizar calculos automáticos");

            // Reports are fetched by the id of the plant's chain; a null result is handled the
            // same as an empty list by the private overload.
            reports = fcRmesEngineJpaControllerLocal.findReportsByIdChain(planta.getIdChain().getIdChain());
            if (reports != null) {
                LOGTrack.info("La planta contiene " + reports.size() + " reportes");
            } else {
                LOGTrack.info("La planta contiene 0 reportes");
            }
            performAutomaticCalculate(planta, reports);

        } else {
            String msg = "Planta: " + planta.getNickname() + " (id:" + planta.getIdPlanta() + ")" + " no habilitada para cálculo nocturno";
            LOGTrack.info(msg);
            LOG.info(msg);
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta): Planta no habilitada para realizar calculos automáticos");
        }
    }

    /**
     * Treats the last element of the list as the latest report and compares its generation time
     * with the plant's modification date. Example: modified at 10:00 and last report at 09:00 on
     * the same day gives diff = 3,600,000 ms > 0, so reports are recomputed. Equal times give diff
     * 0 and nothing is computed. A null or empty list always triggers a computation.
     */
    private void performAutomaticCalculate(Plantas planta, List<Reports> reports) {
        Date modifiedDate = planta.getFechaModificada();
        if (reports != null && reports.size() > 0) {
            long lastReport = reports.get(reports.size() - 1).getGeneratedDate().getTime();
            long modifiedDateTime = modifiedDate.getTime();
            long diff = modifiedDateTime - lastReport;
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La planta se ha actualizado el : " + planta.getFechaModificada());
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());

            LOGTrack.info("La planta se ha actualizado el: " + planta.getFechaModificada());
            if (reports != null && reports.size() > 0) {
                LOGTrack.info("El ultimo reporte se ha calculado el : " + reports.get(reports.size() - 1).getGeneratedDate());
            }

            if (diff > 0) {
                LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La fecha de actualizaciÃ³n de la planta es mas actual que el ultimo reporte, debo calcular");
                // The level 3 and the true flag are fixed here, and are the same in the
                // no-previous-reports branch below.
                iAutomatedReportBean.automaticReports(planta.getIdPlanta(), 3, true);
            } else {
                LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports): La fecha de actualizaciÃ³n de la planta es anterior a la del ultimo reporte, no calculo");
                LOGTrack.info("La fecha de actualización de la planta es anterior a la del ultimo reporte, no se calcula");
            }
        } else {
            LOG.info("FCWebServiceBean -> performAutomaticCalculate(Plantas planta, List<Reports> reports):No existen reportes previos, calculando");
            iAutomatedReportBean.automaticReports(planta.getIdPlanta(), 3, true);
        }
    }

    /**
     * Runs only the whole-graph import, without the production load before it or the calculation
     * after it.
     */
    public void testUpdateRepositoryByAutomaticImport() {
        updateRepositoryByAutomaticImport();
    }

    /**
     * For each plant with the EFF flag set, the plant's chain is loaded and the EFF creation
     * service runs over the given start and end dates. The service's result is not read, and
     * plants without the flag are only logged.
     */
    private void generateEFF(Date inicio, Date fin) {

        LOG.info("FCWebServiceBean -> generateEFF(): Iniciando Generacion de EFF");
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        LOG.info("FCWebServiceBean -> generateEFF(): -> Comenzando Generacion de EFF para nodo: " + grafo.getNombreGrafo());

        for (Plantas planta : grafo.getPlantasList()) {
            if (planta.getGenerate_EFF()) {
                Chain chain = irepositorio.openRmesFileAndLoadTuplas(planta);
                Map<String, Object> request = PluginServicesUtils.createMap(
                        "chain", chain,
                        "fechaInicio", inicio,
                        "fechaFin", fin);

                RMDEFFCreationService service = new RMDEFFCreationService();
                service.serve(request);
            } else {
                LOG.info("FCWebServiceBean -> generateEFF(): -> " + planta.getNombrePlanta() + " No habilitada para Generacion de EFF");

            }
        }
    }

    /**
     * The first step sets the JVM-wide default time zone, which affects every later date handling
     * in the same JVM, not only this import. Then each plant of node 1 is imported in list order.
     */
    private void updateRepositoryByAutomaticImport() {

        //Esta linea es muy importante para las fechas
        TimeZone.setDefault(TimeZoneFactory.getTimeZone());

        LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(): Iniciando Importacion automatica");
        //TODO - cargar el id de nodo que sea raiz.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(): -> doTestAutomaticImport: comenzando importacion automatica para nodo: " + grafo.getNombreGrafo());
        for (Plantas planta : grafo.getPlantasList()) {
            updateRepositoryByAutomaticImport(planta);
        }

    }

    /**
     * Proceso de actualizacion automatica del repositorio
     *
     * @param planta
     */
    private void updateRepositoryByAutomaticImport(Plantas planta) {

        // The import runs only when the night, automatic and automaticValidation flags are all
        // true; otherwise the plant is only logged to both loggers.
        LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Obteniendo planta: " + planta.getNombrePlanta());
        //Si la planta esta habilitada para actualizacion automatica
        if (planta.getAutomaticNight() && planta.getAutomatico() && planta.getAutomaticValidation()) {
            LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Planta " + planta.getNombrePlanta() + " habilitada para realizar calculos automÃ¡ticos");
            Chain chain;

            LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Recuperando Chain");
            // The chain is loaded fresh from the plant's repository file, and all changes below
            // are made on this in-memory copy until updatePlanta saves it.
            chain = irepositorio.openRmesFileAndLoadTuplas(planta);
            IRepositoryManager repositoryManager = chain.getRepositoryManager();

            // Repositories marked as used are first gathered into a separate list and removed
            // afterwards, which keeps removal through the manager out of the iteration over its
            // own repository collection.
            Iterator<IRepository> iterator = repositoryManager.getRepositories().iterator();
            List<IRepository> repos = new ArrayList<>();
            while (iterator.hasNext()) {
                IRepository repo = iterator.next();
                if (repo.isUsed()) {
                    repos.add(repo);
                }

            }

            // Repositories in use are dropped from the chain before the extractor imports data
            // into it.
            for (IRepository repo : repos) {
                LOG.info("Removiendo repositorio en uso(" + repo.getAlias() + ") antes de importación de datos");
                repositoryManager.remove(repo, chain);
            }

            String horaReporte = planta.getHoraReporte();
            LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): hora de Reporte:" + horaReporte);
            // horaReporte must hold at least three colon-separated integers, hour, minute and
            // second. For example "07:30:00" gives 7, 30 and 0. A value with fewer fields, a
            // non-numeric field or a null value throws, and that exception ends the loop over the
            // remaining plants.
            String splitHoraReporte[] = horaReporte.split(":");
            int hour = Integer.parseInt(splitHoraReporte[0]);
            int minute = Integer.parseInt(splitHoraReporte[1]);
            int second = Integer.parseInt(splitHoraReporte[2]);

            // diasOffset (the reimputation days) sets how far back the window starts, and the same
            // value is sent to the extractor as "offset".
            IInterval intervalo = createWorkInterval(hour, minute, second, planta.getDiasReimputacion());
            RMDExtractorService extractor = new RMDExtractorService();
            LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Llamando a servicio RMDExtractorService");
            // The validation, DNC, warehouse-only and warehouse-cleaning switches are read per
            // plant from the server configuration at call time, alongside the window bounds, the
            // chain and the plant's EFF flag.
            Map<String, Object> request = PluginServicesUtils.createMap(
                    "fechaInicio", intervalo.getFromAsDate(),
                    "fechaFin", intervalo.getToAsDate(),
                    "chain", chain,
                    "offset", planta.getDiasReimputacion(),
                    "generateEFF", planta.getGenerate_EFF(),
                    "validateData", conFigurationServerBean.isUpdateValidationActive(planta.getIdPlanta()),
                    "validateDNC", conFigurationServerBean.isDNCValidationActive(planta.getIdPlanta()),
                    "onlyWarehouse", conFigurationServerBean.isUpdateWarehouseOnly(planta.getIdPlanta()),
                    "warehouseCleaning", conFigurationServerBean.cleansWarehouse(planta.getIdPlanta())
            );

            // A null response ends the method here, so neither updatePlanta nor the date stamp
            // below runs for this plant.
            Map<String, Object> response = extractor.serve(request);
            if (response == null) {
                LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): RMDExtractorService response null");
                return;
            }
            // Saves the plant together with the changed chain; the boolean result is only logged
            // and does not change what follows.
            boolean save = plantaBean.updatePlanta(planta, chain);

            if (save) {
                LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Planta guardada");

            } else {
                LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Planta sin guardar");
            }

            // Stamping fechaModificada with the current time after every import is what later
            // makes performAutomaticCalculate see the plant as newer than its last report. The
            // stamp is set and merged whether or not updatePlanta saved. A null extractor response
            // returns before, so the chain without its used repositories is never saved.
            planta.setFechaModificada(new Date());
            fcRmesEngineJpaControllerLocal.merge(planta);

        } else {
            String msg = "Planta: " + planta.getNickname() + " (id:" + planta.getIdPlanta() + ")" + " no habilitada para cálculo nocturno";
            LOGTrack.info(msg);
            LOG.info(msg);
            LOG.info("FCWebServiceBean -> updateRepositoryByAutomaticImport(Plantas planta): Planta no habilitada para realizar extraxión");
        }
    }

    /*Carga lista de validation_values en base a la Hora de reporte de las plantas*/
    public void loadProductionValuesToWarehouse() {
        // Here only the automatic flag is checked, unlike import and calculation, which also need
        // the night flag. Plants without the flag are skipped with a log line.
        LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse(): Iniciando Carga de tonelajes diarios");
        //TODO - cargar el id de nodo que sea raiz.
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);

        for (Plantas planta : grafo.getPlantasList()) {
            if (planta.getAutomatico()) {
                loadProductionValuesToWarehouse(planta);
            } else {
                LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse(): Planta " + planta.getNickname() + " (id:" + planta.getIdPlanta() + " no habilitada para proceso automatico");
            }
        }
    }

    /**
     * Checks no plant flag itself. The whole-graph caller filters on the automatic flag, but the
     * per-plant suite path calls this directly for any plant.
     */
    public void loadProductionValuesToWarehouse(Plantas planta) {
        LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse(Plantas planta): Obteniendo planta: " + planta.getNombrePlanta());
        Chain chain;
        chain = irepositorio.openRmesFileAndLoadTuplas(planta);

        Map<String, Object> request = PluginServicesUtils.createMap(
                "idPlanta", planta.getIdPlanta(),
                "chain", chain,
                "horaReporte", planta.getHoraReporte());

        RMDTonelajeDiarioService service = new RMDTonelajeDiarioService();

        // The service reports success as a boolean that is only logged. Failure does not stop the
        // steps that callers run after this method.
        boolean result = service.serve(request);
        if (result) {
            LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse:  Datos guardados");
        } else {
            LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse:  Datos no guardados ");
        }
    }

    /**
     * Runs the three steps for one plant looked up by id. The order matters because the import
     * stamps fechaModificada, which the calculation then compares with the last report. The import
     * and calculation still check their plant flags, and the method returns true whenever no
     * exception is thrown.
     */
    public boolean performAutomaticDataUpdateAndCalculateForSuite(ServicesKPIRequest request) {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Inicio");
        Integer idPlant = request.getIdPlant();
        LOG.debug("idplanta: " + idPlant);
        Plantas planta = fcRmesEngineJpaControllerLocal.plantasFind(idPlant);
        loadProductionValuesToWarehouse(planta);
        updateRepositoryByAutomaticImport(planta);

        performAutomaticCalculate(planta);

        // System.gc only asks the JVM to collect, and it runs after all plants have been
        // processed.
        System.gc();
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Fin");
        return true;
    }

    /**
     * Whole-graph version of the suite run. Unlike performAutomaticDataUpdateAndCalculate, it does
     * not merge the plant status at the end.
     */
    public boolean performAutomaticDataUpdateAndCalculateForSuite() {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Inicio");

        loadProductionValuesToWarehouse();

        updateRepositoryByAutomaticImport();

        performAutomaticCalculate();

        System.gc();
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculateForSuite(): Fin");
        return true;
    }

    /**
     * Same three whole-graph steps as the suite run, followed by a merge of every plant of node 1.
     */
    public void performAutomaticDataUpdateAndCalculate() {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate(): Inicio");

        loadProductionValuesToWarehouse();

        updateRepositoryByAutomaticImport();

        performAutomaticCalculate();

        updateAutomaticPlantStatus();

        System.gc();
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate(): Fin");
    }

    /**
     * The four steps run only when the active flavor is one of the two named in the condition.
     * Under any other flavor, only the log lines and the garbage-collection request run.
     */
    public void performAutomaticDataUpdateAndCalculate2() {
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate2(): Inicio");

        //Metodo solo debe funcionar para los flavors habilitados
        if (MainConfig.getInstance().getActualFlavor() == Flavor.Collahuasi || MainConfig.getInstance().getActualFlavor() == Flavor.Amsa) {
            loadProductionValuesToWarehouse();

            updateRepositoryByAutomaticImport();

            performAutomaticCalculate();

            updateAutomaticPlantStatus();
        }

        System.gc();
        LOG.info("FCWebServiceBean -> performAutomaticDataUpdateAndCalculate2(): Fin");
    }

    /**
     * Each plant of node 1 is merged back through the JPA controller without any field changed
     * here, so whatever state the loaded entities carry is written.
     */
    private void updateAutomaticPlantStatus() {
        Grafos grafo = fcRmesEngineJpaControllerLocal.grafosFind(1);
        LOG.info("performAutomaticCalculate: comenzando calculadora automatica para nodo: " + grafo.getNombreGrafo());
        for (Plantas planta : grafo.getPlantasList()) {

            //Si se actualiza la fecha, se actualiza los valores de la planta
            fcRmesEngineJpaControllerLocal.merge(planta);

        }
    }

    /**
     * Builds a window in the JVM default time zone. It starts diasOffset days ago at the given
     * time, or 2 days ago when diasOffset is 0 or negative, and ends yesterday at the same time.
     * Example: on day 10 with 07:00:00 and offset 3, the window runs from day 7 07:00 to day 9
     * 07:00.
     */
    private IInterval getLastShiftDate(int hour, int minute, int second, int diasOffset) {

        Calendar stop = Calendar.getInstance();

        if (diasOffset > 0) {
            // Corremos con ese offset y dejamos el turno listo
            stop.add(Calendar.DATE, -diasOffset);

        } else {

            // Offset invalido: se usan dos dias de atraso por defecto
            stop.add(Calendar.DATE, -2);

            LOG.info("updateRepositoryByAutomaticImport: Offset de reimputacion invalido: " + diasOffset + ", no se cambiaran las fechas.");
        }

        // Abarcamos todo el turno.
        stop.set(Calendar.HOUR_OF_DAY, hour);
        stop.set(Calendar.MINUTE, minute);
        stop.set(Calendar.SECOND, second);
        stop.set(Calendar.MILLISECOND, 0);

        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -1);
        end.set(Calendar.HOUR_OF_DAY, hour);
        end.set(Calendar.MINUTE, minute);
        end.set(Calendar.SECOND, second);
        end.set(Calendar.MILLISECOND, 0);

        IInterval interval = new Interval(stop.getTime(), end.getTime());
        return interval;
    }

    /**
     * Builds the import window in the configured time zone. It starts diasOffset days before today
     * at the report time, or 2 days before when diasOffset is 0 or negative. It ends
     * getDaysOffsetAutomaticCalc days from today at the same time. Example: on day 10 with report
     * time 07:30:00, diasOffset 3 and a days offset of 0, the window runs from day 7 07:30:00 to
     * day 10 07:30:00.
     */
    private IInterval createWorkInterval(int reportHour, int reportMinute, int reportSecond, int diasOffset) {

        int hour = reportHour;
        int minute = reportMinute;
        int second = reportSecond;

        // TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad configured id
        // shifts the window rather than failing.
        TimeZone tz = TimeZone.getTimeZone(conFigurationServerBean.getTimeZoneId());

        Calendar calenStart = Calendar.getInstance(tz);

        calenStart.set(Calendar.HOUR_OF_DAY, hour);
        calenStart.set(Calendar.MINUTE, minute);
        calenStart.set(Calendar.SECOND, second);
        calenStart.set(Calendar.MILLISECOND, 0);

        if (diasOffset > 0) {
            // Corremos con ese offset y dejamos el turno listo
            calenStart.add(Calendar.DATE, -diasOffset);

        } else {

            // Offset invalido: se usan dos dias de atraso por defecto
            calenStart.add(Calendar.DATE, -2);

            LOG.info("updateRepositoryByAutomaticImport: Offset de reimputacion invalido: " + diasOffset + ", no se cambiaran las fechas.");
        }

        // The end calendar starts from the current instant in the same zone. A positive configured
        // days offset moves the end into the future and a negative one into the past.
        Calendar calenEnd = Calendar.getInstance(tz);
        calenEnd.add(Calendar.DATE, conFigurationServerBean.getDaysOffsetAutomaticCalc());
        // Abarcamos todo el turno.
        calenEnd.set(Calendar.HOUR_OF_DAY, hour);
        calenEnd.set(Calendar.MINUTE, minute);
        calenEnd.set(Calendar.SECOND, second);
        calenEnd.set(Calendar.MILLISECOND, 0);

        IInterval intervalo = new Interval(calenStart.getTime(), calenEnd.getTime());
        LOG.info("FCWebServiceBean -> createWorkInterval: Intervalo de trabajo: " + intervalo.getFromAsDate() + " - " + intervalo.getToAsDate());
        return intervalo;
    }

    /**
     * Always throws UnsupportedOperationException, so any caller gets that exception instead of a
     * list.
     */
    public List<ParetoIndicators> paretoJson(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operaciÃ³n no estÃ¡ soportada, al momento de deprecarla no se encontraron usos");
    }

    /**
     * Always throws UnsupportedOperationException, like paretoJson, and does no work.
     */
    public void pareto(int idPlanta, Date from, Date to) {
        throw new UnsupportedOperationException("Esta operaciÃ³n no estÃ¡ soportada, al momento de deprecarla no se encontraron usos");
    }

}
