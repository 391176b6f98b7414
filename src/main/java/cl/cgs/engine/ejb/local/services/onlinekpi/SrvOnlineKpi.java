/*
 * Stateless service that builds the online KPI response for a period given as two "dd-MM-yyyy"
 * strings. createResponse first reads the report hour and maximum day range from
 * serverConfOnlineKpi, loads the plants not marked deleted and validates the request with
 * SrvOnlineKpiValidator. It then collects, for those plants, the chains loaded by the repository,
 * a dictionary from RMES equipment nick to SAP name, and a per-root map from equipment nick to the
 * configured node that contains it. These inputs and the start of the fiscal year go into an
 * OnlineKpiCalculatorData, and ResponseOnlineKpiCalculateCreator computes the response. Start, end
 * and elapsed time are logged around the whole run.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.onlinekpi.creators.OnlineKpiCalculatorData;
import cl.cgs.engine.ejb.local.services.onlinekpi.creators.ResponseOnlineKpiCalculateCreator;
import cl.cgs.engine.ejb.local.services.onlinekpi.serverconf.ServerConfOnlineKPIException;
import cl.cgs.engine.ejb.local.services.onlinekpi.serverconf.ServerConfOnlineKpi;
import cl.cgs.engine.ejb.local.services.onlinekpi.serverconf.SsImpactTransporter;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseOnlineKpiCalculate;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.ejb.util.exception.SutilException;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.UbicacionTecnica;
import cl.cgs.engine.jpa.controller.dao.PlantasDao;
import cl.cgs.engine.jpa.controller.dao.UbicacionTecnicaDao;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.FindByNickCriteria;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.properties.Configuration;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class SrvOnlineKpi {

    private static final LoggerWrapper LOG = new LoggerWrapper(SrvOnlineKpi.class);

    @EJB PlantasDao plantasDao;
    @EJB ConfigurationServerBean csb;
    @EJB IRepositorioLocal repo;
    @EJB UbicacionTecnicaDao ubicacionTecnicaDao;
    /**
     * Container-injected configuration source for the report hour, the maximum day range, the
     * subsystem impact list and the debug flag.
     */
    @EJB ServerConfOnlineKpi serverConfOnlineKpi;

    public ResponseOnlineKpiCalculate createResponse(String inicioPeriodo, String finPeriodo) throws OnlineKpiException {
        Date initProcess = new Date();
        LOG.info("Inicio del proceso: " + initProcess);
        String horaReporte = serverConfOnlineKpi.getHoraReporte();
        
        // Validaciones del servicio
        List<Plantas> plantas = plantasDao.findByEliminado(false);
        
        int maxDayRange = serverConfOnlineKpi.getMaxDayRange();
        // Throws OnlineKpiException on any rejected input, including an empty plant list, so it
        // must run before the plantas.get(0) call below.
        SrvOnlineKpiValidator.validate(inicioPeriodo, horaReporte, finPeriodo, plantas, maxDayRange);
        LOG.info("Plantas con las que se realiza el cálculo:");
        for (Plantas planta : plantas) {
            LOG.info(planta.getNickname());
        }
        ResponseOnlineKpiCalculateCreator rokcc = new ResponseOnlineKpiCalculateCreator();
        Configuration configuration = csb.getConfiguration();
        List<Chain> chainList = getChainList(plantas);
        HashMap<String, String> diccionario = getDiccionario();
        Map<String, Map<String, String>> mapSsImpact = getMapSsImpact(chainList);
        // The end date is set to the configured report hour, and the fiscal day, month and year
        // are read from it.
        Date dateFinPeriodo = getDate(finPeriodo, horaReporte);
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFinPeriodo);
        int fiscalDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so a "03" month in finPeriodo yields 2 here, and that
        // value is passed as is to the fiscal year helper.
        int fiscalMonth = calendar.get(Calendar.MONTH);
        int fiscalYear = calendar.get(Calendar.YEAR);
        
        // The fiscal year start is computed from the first plant only; the validator has already
        // guaranteed the list is not empty.
        OnlineKpiCalculatorData data = new OnlineKpiCalculatorData.Builder()
                                                                  .chainList(chainList)
                                                                  .configuration(configuration)
                                                                  .finPeriodo(finPeriodo)
                                                                  .horaReoporte(horaReporte)
                                                                  .inicioPeriodo(inicioPeriodo)
                                                                  .inicioPeriodoFYTD(createInicioPeriodoFYTD(plantas.get(0) , fiscalDay, fiscalMonth, fiscalYear))
                                                                  .diccionario(diccionario)
                                                                  .mapSSImpact(mapSsImpact)
                                                                  .build();
        // All computation happens inside the creator; this method only prepares its inputs.
        ResponseOnlineKpiCalculate response = rokcc.create(data);
        Date endProcess = new Date();
        LOG.info("Fin del proceso: " + endProcess);
        
        Instant instantInit = initProcess.toInstant();
        Instant instantEnd = endProcess.toInstant();
        // getSeconds gives total seconds and toMinutes whole minutes truncated, so a 150-second
        // run logs 150 and 2.
        Duration duration = Duration.between(instantInit, instantEnd);
        LOG.info("Tiempo transcurrido en segundos: " + duration.getSeconds());
        LOG.info("Tiempo transcurrido en minutos: " + duration.toMinutes());
        return response;
    }

    /**
     * Formats the fiscal year start that SUtilDateNeo derives for the plant with the same
     * "dd-MM-yyyy" pattern the period strings use.
     */
    private String createInicioPeriodoFYTD(Plantas planta, int fiscalDay, int fiscalMonth, int fiscalYear) {
        Date createFiscalYearFromDate
            = SUtilDateNeo.createFiscalYearFromDate(planta, fiscalDay, fiscalMonth, fiscalYear);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String inicioPeriodoYTD = sdf.format(createFiscalYearFromDate);
        LOG.info("*************** Inicio Año fiscal creado: " + inicioPeriodoYTD+" ***********************");
        return inicioPeriodoYTD;
    }

    /**
     * A plant whose RMES file fails to load is logged and skipped, so the result can be shorter
     * than plantas or empty, and the calculation still goes on.
     */
    private List<Chain> getChainList(List<Plantas> plantas) {
        List<Chain> list  = new ArrayList<>();
        for (Plantas planta : plantas) {
            try {
                list.add(repo.openRmesFileAndLoadTuplas(planta));
            } catch (SutilException ex) {
                String msg = "No se pudo obtener la chain para la planta"
                        + planta.getNickname();
                LOG.error(msg, ex);
            }
        }
        if(list.isEmpty()){
            LOG.warn("La lista de Chains es vacia");
        }
        return list;
    }

    /**
     * Maps each technical location's RMES equipment nick to its SAP name; if two rows share a
     * nick, the one later in findAll order wins.
     */
    private HashMap<String, String> getDiccionario() { 
        // Obtener diccionario
        List<UbicacionTecnica> findAll = ubicacionTecnicaDao.findAll();
        HashMap<String, String> map = new HashMap<>();
        for (UbicacionTecnica ut : findAll) {
            map.put(ut.getNickEquipoRmes(), ut.getNombreSap());
        }
        return map;
    }
    
   
    /**
     * Genera el mapa de impacto sistémico: por cada planta raíz configurada,
     * asocia el nick de cada equipo con el nick del nodo configurado que lo contiene.
     * @param chainList chains de las plantas activas.
     * @return Map<String, Map<String, String>>
     */
    private Map<String, Map<String,String>> getMapSsImpact(List<Chain> chainList) {
        Map<String, Map<String, String>> map = new HashMap<>();
        HashMap<String, String> mapSsImpact = new HashMap<>();
        // Indexes the root subsystems by nickname so configuration entries can find their plant;
        // two chains with the same root nick leave only the later one.
        Map<String, Subsystem> mapSsRoot = new HashMap<>();
        for (Chain chain : chainList) {
            Subsystem rootSubsystem = chain.getRootSubsystem();
            mapSsRoot.put(rootSubsystem.getNickname(), rootSubsystem);
        }
        try {
            List<SsImpactTransporter> mapSsImpactList = serverConfOnlineKpi.getMapSsImpactList();
            for (SsImpactTransporter ssImpactTransporter : mapSsImpactList) {
                Subsystem ssRoot = mapSsRoot.get(ssImpactTransporter.getRootNickName());
                if(ssRoot == null){
                    String msg = "No existe la planta con nick: "+ssImpactTransporter.getRootNickName()
                            +" en el listado de plantas activas";
                    LOG.warn(msg);
                    continue;
                }
                // Starts from a copy of whatever was already stored for this root, so several
                // configuration entries for the same plant add to one map instead of replacing
                // each other.
                mapSsImpact = new HashMap<>(map.getOrDefault(ssRoot.getNickname(), new HashMap<>()));
                for (String node : ssImpactTransporter.getNodes()) {
                    // Searches the whole tree under the root for the configured node nick; a node
                    // that is not found is logged and skipped.
                    Subsystem ss = ssRoot.search(new FindByNickCriteria(node));
                    if(ss == null){
                        String msg = "La planta: "+ssRoot.getNickname()
                                +" no contiene un subsistema con nick: "+node;
                        LOG.warn(msg);
                        continue;
                    }
                    // Every equipment descendant of the node maps to the node's nick; if an
                    // equipment lies under two configured nodes, the node processed later
                    // overwrites the earlier one.
                    List<Subsystem> childrenAll = ss.getChildrenAll();
                    for (Subsystem child : childrenAll) {
                        if (child.isEquipment()) {
                            mapSsImpact.put(child.getNickname(), ss.getNickname());
                        }
                    }
                }
                map.put(ssRoot.getNickname(), mapSsImpact);
            }
        } catch (ServerConfOnlineKPIException ex) {
            LOG.warn("***************************************************************************");
            LOG.warn("No fue posible generar el mapa necesario para calcular el impacto sistémico");
            LOG.warn("***************************************************************************");
        }
        Set<Map.Entry<String, Map<String, String>>> entrySet = map.entrySet();
        // The full map dump is written only when the server configuration enables debug.
        if(serverConfOnlineKpi.isDebug()){
            LOG.debug("***************************************************************************");
            LOG.debug("INICIO DEBUG SrvOnlineKpi");
            for (Map.Entry<String, Map<String, String>> entry : entrySet) {
                String key = entry.getKey();
                Map<String, String> value = entry.getValue();
                LOG.debug("******************************KEY: "+key);
                Set<Map.Entry<String, String>> entrySet1 = value.entrySet();
                for (Map.Entry<String, String> valEntry : entrySet1) {
                    LOG.debug("(value)KEY:"+valEntry.getKey());
                    LOG.debug("Value KEY:"+valEntry.getValue());
                }
            }
        }
        return map;
    }

    /**
     * 
     * @param dateAsString "dd-MM-yyyy"
     * @param horaReporte "HH:mm:ss"
     * @return Date con 0 milisegundos.
     */
    private Date getDate(String dateAsString, String horaReporte) {
        Calendar cal= Calendar.getInstance(); // Caution: use of default locale!
        // By this point the validator has strictly parsed the date string; the time string is
        // split on ":" and each part is used as a number.
        String[] dateArray = dateAsString.split("-");
        String[] timeArray = horaReporte.split(":");
        cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dateArray[0]));
        // The month string is one-based, but Calendar months are zero-based, so "03" becomes 2.
        cal.set(Calendar.MONTH, Integer.valueOf(dateArray[1])-1);
        cal.set(Calendar.YEAR, Integer.valueOf(dateArray[2]));
        cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeArray[0]));
        cal.set(Calendar.MINUTE, Integer.valueOf(timeArray[1]));
        cal.set(Calendar.SECOND, Integer.valueOf(timeArray[2]));
        // Clearing the milliseconds left from Calendar.getInstance makes equal inputs produce
        // equal Date values.
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
