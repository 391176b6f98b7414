/*
 * Answers the engine's configuration questions for its scheduled jobs and calculations. Every
 * method except getConfiguration looks up the ServerConfig row named "serverConf", parses its
 * value as a JSON object and reads one key, falling back to a fixed default and a tracker log line
 * when the key is absent. getConfiguration instead builds a full Configuration, from the
 * RmsProperties record in the database if there is one or else from the conf directory on disk.
 * Nothing is cached between calls, so every call re-reads and re-parses the row and edits show up
 * on the next call. Only setIsSilentPlantUpdateActive writes anything back.
 */
package cl.cgs.engine.ejb.local.beans.config;

import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.metricRf.MetricSourceLoader;
import cl.cgs.rmes.historicCore.metricRf.MetricSourceLoaderException;
import cl.cgs.rmes.main.core.time.TimeZoneFactory;
import cl.cgs.rmes.properties.Configuration;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Configuración
 *
 */
@Stateless
public class ConfigurationServerBean {

    /**
     * Per-instance tracker logger that receives the missing-key warnings and errors of the
     * serverConf readers; the static LOG below is used only by getConfiguration, getLostOpDates
     * and getTimeZoneId.
     */
    private final ILogger LOGTrack = new LoggerProcessTracker();

    /**
     * Injected by the container; every serverConf reader and the single writer get their row
     * through its findByName lookup.
     */
    @EJB
    ServerConfigController serverConfigController;
    private static final transient LoggerWrapper LOG = new LoggerWrapper(ConfigurationServerBean.class);

    /**
     * Supplies the RmsProperties record that getConfiguration prefers, and persists the edited row
     * in setIsSilentPlantUpdateActive.
     */
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Obtiene la configuración de una instancia de Conf.
     */
    public Configuration getConfiguration() {

        // The database record takes precedence: only a null result sends control to the file-based
        // branch below.
        RmsProperties prop = fcRmesEngineJpaControllerLocal.getProperties();
        // Used as a holder for the record's fields; of these, only the properties string is parsed
        // afterwards.
        EngineProperties eProp = new EngineProperties();

        Configuration configuration;
        if (prop != null) {
            LOG.info("EngineProperties encontrado, Cambiando configuración desde la base de datos");
            eProp.setCreated(prop.getFechaCreada());
            eProp.setDateMod(prop.getFechaModificada());
            eProp.setPropertiesStr(prop.getValue());
            eProp.setUserMod(prop.getUsuarioMod());
            eProp.setId(prop.getId());
            // The stored value must be the text of a JSON object; malformed text makes the
            // JSONObject constructor throw a JSONException, which is not caught here.
            JSONObject json = new JSONObject(eProp.getPropertiesStr());
            configuration = new Configuration();
            configuration.loadFromJSON(json);
        } else {

            // A relative path, so it resolves against the JVM's current working directory rather
            // than any deployment path.
            File dir = new File("conf");
            File fileConf = new File(dir, "conf.xml");
            File fileMetric = new File(dir, "metric.txt");

            // Both existence checks run before any parsing, so a missing file fails fast with a
            // RuntimeException naming that file instead of a lower-level read error.
            if (!fileConf.exists()) {
                throw new RuntimeException("Archivo 'conf/conf.xml' no encontrado");
            }

            if (!fileMetric.exists()) {
                throw new RuntimeException("Archivo 'conf/metric.txt' no encontrado");
            }

            MetricSource source = null;

            // The loader's checked exception is rethrown unchecked with its cause kept, so callers
            // of getConfiguration need no throws clause.
            try {
                source = new MetricSourceLoader().load(fileMetric);
            } catch (MetricSourceLoaderException ex) {
                throw new RuntimeException("Error de lectura en archivo 'conf/metric.txt'", ex);
            }

            // The XML supplies the main settings and the metric source is attached afterwards,
            // since it comes from the separate metric.txt.
            Configuration conf = new Configuration();
            conf.load(fileConf);
            conf.setMetricSource(source);

            configuration = conf;

        }

        return configuration;
    }

    /**
     * getHistDayDenyList: Obtiene los días a los cuales no calcular histórico.
     *
     * @return list: Obtiene la lista en base al archivo de configuración.
     */
    public List<Integer> getHistDayDenyList() {

        // Returned as is when the row or the key is missing, so callers cannot tell those cases
        // apart from an empty histDayDeny array.
        List<Integer> list = new ArrayList<Integer>();

        // A fresh lookup on each call; a change to the row takes effect on the next call without a
        // restart.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return list;
        }

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("histDayDeny")) {
            JSONArray array = new JSONArray();
            // The key must hold a JSON array; any other type fails this cast with a
            // ClassCastException.
            array = (JSONArray) jsonObject.get("histDayDeny");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                // Each element must come out of the parser as an Integer, e.g. histDayDeny [1, 7]
                // gives the list [1, 7]; a quoted "1" fails the cast.
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad histDayDeny no existe.");
        }
        return list;
    }

    /**
     * isKpiProducctionAuthorizedForCalculate
     * Permite saber si un id de planta de produccion puede calcular su OEE.
     *
     * @param idPlanta
     * @return True o False.
     */
    public boolean isKpiProducctionAuthorizedForCalculate(Integer idPlanta) {

        // Deny-list logic: a plant may calculate unless its id appears in productionIdPlantsDeny.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        // The two fallbacks differ: a missing row denies (false), while a row without the key
        // allows every plant (true).
        if (serverConfig == null) {
            return false;
        }

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("productionIdPlantsDeny")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("productionIdPlantsDeny");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad productionIdPlantsDeny no existe.");
            return true;
        }

        // Worked case: with [3, 5], idPlanta 5 gives false and 4 gives true; a null idPlanta
        // matches nothing, so it gives true.
        if (list.contains(idPlanta)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * getHistWeekDenyList: Obtiene los días a los cuales no calcular histórico.
     *
     * @return list: Obtiene la lista en base al archivo de configuración.
     */
    public List<Integer> getHistWeekDenyList() {

        // Same shape as getHistDayDenyList, reading the histWeekDeny array instead; empty list
        // when the row or key is missing.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return list;
        }

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("histWeekDeny")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("histWeekDeny");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad histWeekDeny no existe.");
        }
        return list;
    }

    /**
     * isUpdateValidationActive Permite saber si en el configServer esta
     * autorizado el job que valida (update) la información en datafill.
     *
     * @param idPlanta
     * @return True o False.
     */
    public boolean isUpdateValidationActive(Integer idPlanta) {

        // Allow-list logic, the reverse of isKpiProducctionAuthorizedForCalculate: only listed
        // plants pass, and a missing row or key gives false.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("datafillDataValidationAuthorized")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("datafillDataValidationAuthorized");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad datafillDataValidationAuthorized no existe.");
            return false;
        }

        // For example datafillDataValidationAuthorized [2, 4] gives true for idPlanta 2 and false
        // for 3.
        if (list.contains(idPlanta)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * isDNCValidationActive Permite saber si en el configServer esta
     * autorizado el job que valida (update) la información en datafill.
     *
     * @param idPlanta
     * @return True o False.
     */
    public boolean isDNCValidationActive(Integer idPlanta) {

        // Same allow-list logic as isUpdateValidationActive, keyed by
        // datafillDNCValidationAuthorized.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("datafillDNCValidationAuthorized")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("datafillDNCValidationAuthorized");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad datafillDNCValidationAuthorized no existe.");
            return false;
        }

        if (list.contains(idPlanta)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * isNeddedLostOpDates Permite saber si son necesarias las fecha para la perdida de operación.
     *
     * @return True o False.
     */
    public boolean isNeddedLostOpDates() {

        // Stays false when either lostOpDates or its isNeeded entry is absent; both absences are
        // logged at error level.
        boolean isNeeded = false;
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        if (jsonObject.has("lostOpDates")) {
            // lostOpDates must be a nested JSON object; a plain value fails the cast.
            JSONObject lostOpDates = (JSONObject) jsonObject.get("lostOpDates");
            if (lostOpDates.has("isNeeded")) {
                isNeeded = lostOpDates.getBoolean("isNeeded");
            } else {
                LOGTrack.error("La propiedad isNeeded no existe.");
            }
        } else {
            LOGTrack.error("La propiedad lostOpDates no existe.");
        }
        return isNeeded;
    }

    /**
     * getLostOpDates Permite obtener las fecha para la perdida de operación.
     */
    public long[] getLostOpDates() {

        // Expects day-month-year, a comma and a space, then 24-hour hour and minute. A new
        // formatter is built on each call because SimpleDateFormat is not thread-safe, and it
        // parses in the JVM default time zone, not the one from getTimeZoneId.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
        // Both slots start at 0 and stay 0 when lostOpDates is missing or either string fails to
        // parse.
        long[] dates = new long[2];
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        if (jsonObject.has("lostOpDates")) {
            Date from;
            Date to;
            try {
                JSONObject lostOpDates = (JSONObject) jsonObject.get("lostOpDates");
                // A missing from or to makes getString throw a JSONException, which the
                // ParseException handler below does not catch.
                String fromAsString = lostOpDates.getString("from");
                String toAsString = lostOpDates.getString("to");
                from = dateFormat.parse(fromAsString);
                to = dateFormat.parse(toAsString);
                // Written only after both strings have parsed, so a bad to value leaves dates[0]
                // at 0 as well. Values are epoch milliseconds: dates[0] is the start and dates[1]
                // the end.
                dates[0] = from.getTime();
                dates[1] = to.getTime();
            } catch (ParseException ex) {
                LOG.error(ex);
            }
        } else {
            LOGTrack.error("La propiedad lostOpDates no existe.");
        }
        return dates;
    }

    /**
     * isUpdateWarehouseOnly Permite saber si en el configServer esta
     * autorizado el job que simula RF llenando processData. (Solo rellenar warehouse
     *
     * @param idPlanta
     * @return True o False.
     */
    public boolean isUpdateWarehouseOnly(Integer idPlanta) {

        // Allow list: only plants whose id is in datafillWarehouseOnly get true; a missing key
        // gives false.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("datafillWarehouseOnly")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("datafillWarehouseOnly");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }
        } else {
            LOGTrack.warn("La propiedad datafillWarehouseOnly no existe.");
            return false;
        }
        if (list.contains(idPlanta)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * usesAutocompleteModeCreate Permite saber si la importación de la planta crea los elementos
     * que falten (modo autocompletar).
     *
     * @param idPlanta
     * @return True o False.
     */
    public boolean usesAutocompleteModeCreate(Integer idPlanta) {

        // A missing row gives false, the same result as a missing key.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        if (serverConfig == null) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(serverConfig.getValue());

        // Allow list, like datafillWarehouseOnly. A missing key gives false.
        if (jsonObject.has("autocompleteModeCreate")) {
            // getJSONArray throws a JSONException if the key holds something other than an array.
            JSONArray array = jsonObject.getJSONArray("autocompleteModeCreate");
            for (int i = 0; i < array.length(); i++) {
                // idPlanta is unboxed for this comparison, so it must not be null. The scan
                // returns on the first match, e.g. [4, 9] with idPlanta 9 returns true on the
                // second element.
                if (array.getInt(i) == idPlanta) {
                    return true;
                }
            }
        } else {
            LOGTrack.warn("La propiedad autocompleteModeCreate no existe.");
        }
        return false;
    }

    /**
     * isSilentPlantUpdateActive
     * Método que indica si silentPlantUpdate puede ejecutarse.
     */
    public boolean isSilentPlantUpdateActive() {
        // A missing row or key leaves the flag false.
        boolean isActive = false;
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(serverConfig.getValue());
        if (jsonObject.has("isSilentPlantUpdateActive")) {
            // getBoolean throws a JSONException when the value cannot be read as a boolean.
            isActive = jsonObject.getBoolean("isSilentPlantUpdateActive");
        } else {
            LOGTrack.warn("La propiedad isSilentPlantUpdateActive no existe.");
        }
        return isActive;
    }

    /**
     * setIsSilentPlantUpdateActive
     * Método que modifica isSilentPlantUpdateActive para
     * desactivar la actualización de plantas de datafill.
     *
     * @param silentPlantUpdateActive
     */
    public void setIsSilentPlantUpdateActive(boolean silentPlantUpdateActive) {
        // A missing row makes the method return without writing anything.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject(serverConfig.getValue());
        // put replaces only this key; every other serverConf setting in the parsed object is kept
        // when the text is written back.
        jsonObject.put("isSilentPlantUpdateActive", silentPlantUpdateActive);
        serverConfig.setValue(jsonObject.toString());
        // The whole JSON text is replaced and then persisted through merge, so the value is read,
        // modified and written in one call.
        fcRmesEngineJpaControllerLocal.merge(serverConfig);
        return;
    }

    /**
     * isNeddedParetoFailureModeByMonth Permite saber si en el configServer esta
     * autorizado el job que calcula pareto por modo de falla de mensuales de produccion.
     *
     * @return True o False.
     */
    public boolean isNeddedParetoFailureModeByMonth() {

        // Defaults to false when the row or the paretoFailureModeByMonth key is missing.
        boolean isNeeded = false;
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(serverConfig.getValue());
        if (jsonObject.has("paretoFailureModeByMonth")) {
            isNeeded = jsonObject.getBoolean("paretoFailureModeByMonth");
        } else {
            LOGTrack.warn("La propiedad FailureModebyMonth no existe.");
        }
        return isNeeded;
    }
    
    /**
     * isNeddedOeebyMonth Permite saber si en el configServer esta
     * autorizado el job que calcula OEE mensuales en produccion.
     *
     * @return True o False.
     */
    public boolean isNeddedOeebyMonth() {

        // Defaults to false when the row or the oeeByMonth key is missing.
        boolean isNeeded = false;
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(serverConfig.getValue());
        if (jsonObject.has("oeeByMonth")) {
            isNeeded = jsonObject.getBoolean("oeeByMonth");
        } else {
            LOGTrack.warn("La propiedad oeeByMonth no existe.");
        }
        return isNeeded;
    }

    /**
     * isNeddedJackKnifeByMonth Permite saber si en el configServer esta
     * autorizado el job que calcula jackKnife mensuales en produccion.
     *
     * @return True o False.
     */
    public boolean isNeddedJackKnifeByMonth() {

        // Defaults to false when the row or the jackKnifeByMonth key is missing.
        boolean isNeeded = false;
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        if (serverConfig == null) {
            return false;
        }

        JSONObject jsonObject = new JSONObject(serverConfig.getValue());
        if (jsonObject.has("jackKnifeByMonth")) {
            isNeeded = jsonObject.getBoolean("jackKnifeByMonth");
        } else {
            LOGTrack.warn("La propiedad FailureModebyMonth no existe.");
        }
        return isNeeded;
    }

    /**
     * isNeddedOeeByWeek Permite saber si en el configServer esta
     * autorizado el job que calcula oee semanales en produccion.
     *
     * @return True or false
     */
    public boolean isNeddedOeeByWeek() {

        // Only the presence of oeeDayOfWeek matters here; its value is read separately by
        // getOeeByWeekDayOfWeek.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("oeeDayOfWeek")) {
            return true;
        } else {
            LOGTrack.warn("La propiedad pfmDayOfWeek no existe.");
            return false;
        }
    }

    /**
     * getOeeByWeekDayOfWeek devuelve el primer día de calculo de oee semanal.
     *
     * @return int.
     */
    public int getOeeByWeekDayOfWeek() {

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("oeeDayOfWeek")) {
            // Returned without range checks. Calendar.MONDAY is 2, so a stored 2 matches the
            // default below.
            return jsonObject.getInt("oeeDayOfWeek");
        } else {
            LOGTrack.warn("La propiedad oeeDayOfWeek no existe.");
            LOGTrack.warn("Por defecto se utiliza día lunes como primer día de la semana");
            // A stored value must use Calendar's day numbering for callers to read it correctly.
            return Calendar.MONDAY;
        }
    }

    /**
     * isNeddedJackKnifeByWeek Permite saber si en el configServer esta
     * autorizado el job que calcula jackKnife semanales en produccion.
     *
     * @return True or false
     */
    public boolean isNeddedJackKnifeByWeek() {

        // The weekly jack knife job is gated on whether jackKnifeDayOfWeek exists, whatever its
        // value.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("jackKnifeDayOfWeek")) {
            return true;
        } else {
            LOGTrack.warn("La propiedad jackKnifeDayOfWeek no existe.");
            return false;
        }
    }

    /**
     * getJackKnifeByWeekDayOfWeek devuelve el primer día de calculo de jack knife semanal.
     *
     * @return int.
     */
    public int getJackKnifeByWeekDayOfWeek() {

        // Mirrors getOeeByWeekDayOfWeek for jackKnifeDayOfWeek, with the same Calendar.MONDAY
        // default.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("jackKnifeDayOfWeek")) {
            return jsonObject.getInt("jackKnifeDayOfWeek");
        } else {
            LOGTrack.warn("La propiedad jackKnifeDayOfWeek no existe.");
            LOGTrack.warn("Por defecto se utiliza día lunes como primer día de la semana");
            return Calendar.MONDAY;
        }
    }
    
    /**
     * isNeddedParetoFailureModeByWeek Permite saber si en el configServer esta
     * autorizado el job que calcula pareto por modo de falla semanales en produccion.
     *
     * @return True or false
     */
    public boolean isNeddedParetoFailureModeByWeek() {

        // Presence-only check on pfmDayOfWeek; unlike the other weekly checks, its absence is
        // logged at error level.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("pfmDayOfWeek")) {
            return true;
        } else {
            LOGTrack.error("La propiedad pfmDayOfWeek no existe.");
            return false;
        }
    }

    /**
     * getParetoFailureModeByWeekDayOfWeek devuelve el primer día de calculo de pfm semanal.
     *
     * @return int.
     */
    public int getParetoFailureModeByWeekDayOfWeek() {

        // Mirrors the other day-of-week getters for pfmDayOfWeek, defaulting to Calendar.MONDAY.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("pfmDayOfWeek")) {
            return jsonObject.getInt("pfmDayOfWeek");
        } else {
            LOGTrack.warn("La propiedad pfmDayOfWeek no existe.");
            LOGTrack.warn("Por defecto se utiliza día lunes como primer día de la semana");
            return Calendar.MONDAY;
        }
    }

    /**
     * getTimerConfigHour
     *
     * @return La hora como string
     */
    public String getTimerConfigHour() {

        // Reads timerConfig.hour as a string for the caller to parse. "7" is returned whether the
        // whole timerConfig object or only its hour entry is missing.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        String hour = "7";

        if (jsonObject.has("timerConfig")) {
            JSONObject timerConfig = (JSONObject) jsonObject.get("timerConfig");
            if (timerConfig.has("hour")) {
                hour = timerConfig.getString("hour");
            } else {
                LOGTrack.warn("La propiedad hour no existe.");
                LOGTrack.warn("Por defecto se utiliza " + hour + " como la hora por defecto");
            }
        } else {
            LOGTrack.warn("La propiedad timerConfig no existe.");
            LOGTrack.warn("Por defecto se utiliza " + hour + " como la hora por defecto");
        }
        return hour;
    }

    /**
     * getTimerConfigMinute
     *
     * @return El minuto como string
     */
    public String getTimerConfigMinute() {

        // Same two-level lookup as getTimerConfigHour for timerConfig.minute, defaulting to "0".
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        String minute = "0";

        if (jsonObject.has("timerConfig")) {
            JSONObject timerConfig = (JSONObject) jsonObject.get("timerConfig");
            if (timerConfig.has("minute")) {
                minute = timerConfig.getString("minute");
            } else {
                LOGTrack.warn("La propiedad minute no existe.");
                LOGTrack.warn("Por defecto se utiliza " + minute + " como la hora por defecto");
            }
        } else {
            LOGTrack.warn("La propiedad timerConfig no existe.");
            LOGTrack.warn("Por defecto se utiliza " + minute + " como la hora por defecto");
        }
        return minute;
    }

    /**
     * getDaysOffsetAutomaticCalc
     *
     * @return int
     */
    public int getDaysOffsetAutomaticCalc() {

        // -1 is the value used when the key is absent. The stored JSON key must be spelled exactly
        // as in this string literal to be found.
        int daysOffsetAutomaicCalc = -1;

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("daysOffsetAutomaicCalc")) {

            daysOffsetAutomaicCalc = jsonObject.getInt("daysOffsetAutomaicCalc");

        } else {
            LOGTrack.warnSeparator();
            LOGTrack.warn("La propiedad daysOffsetAutomaicCalc no existe.");
            LOGTrack.warn("Por defecto se utiliza el valor " + daysOffsetAutomaicCalc);
            LOGTrack.warnSeparator();
        }

        return daysOffsetAutomaicCalc;
    }

    /**
     * getTimeZoneId
     *
     * @return String
     */
    public String getTimeZoneId() {

        // The default zone id is computed before the lookup, so TimeZoneFactory is consulted even
        // when timeZoneId is present.
        String timeZoneId = TimeZoneFactory.getTimeZone().toZoneId().getId();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("timeZoneId")) {

            // The stored id is returned as written, without checking that it names a valid zone.
            timeZoneId = jsonObject.getString("timeZoneId");
            LOG.debug("timezone encontrado." + timeZoneId);
        } else {
            LOGTrack.warnSeparator();
            LOGTrack.warn("La propiedad timeZoneId no existe.");
            LOGTrack.warn("Por defecto se utiliza el valor " + timeZoneId);
            LOGTrack.warnSeparator();
        }

        return timeZoneId;
    }

    /**
     * isNeddedClusterExtended
     *
     * @return boolean
     */
    public boolean isNeddedClusterExtended() {

        // The flag is false unless clusterExtended is present and reads as true.
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");

        //Falso por defecto.
        boolean isNeeded = false;

        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("clusterExtended")) {
            isNeeded = jsonObject.getBoolean("clusterExtended");
        } else {
            LOGTrack.warn("La propiedad clusterExtended no existe.Por defecto se toma como false");
        }
        return isNeeded;

    }

    /**
     * cleansWarehouse Permite saber si en el configServer esta
     * autorizado el job que valida la información.
     *
     * @param idPlanta
     * @return True or False.
     */
    public boolean cleansWarehouse(Integer idPlanta) {

        // Allow list: true only for plants listed in warehouseCleaning; a missing key gives false.
        List<Integer> list = new ArrayList<Integer>();

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("warehouseCleaning")) {
            JSONArray array = new JSONArray();
            array = (JSONArray) jsonObject.get("warehouseCleaning");
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Integer next = (Integer) it.next();
                list.add(next);
            }

            if (list.contains(idPlanta)) {
                return true;
            } else {
                return false;

            }

        } else {
            LOGTrack.warn("La propiedad warehouseCleaning no existe.");
            return false;
        }

    }

    /**
     * getFirstDayOfWeek
     *
     * @return int (número del día).
     */
    public int getFirstDayOfWeek() {

        // Defaults to Calendar.MONDAY, the same default as the weekly day-of-week getters.
        int firstDayOfWeek = Calendar.MONDAY;

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        if (jsonObject.has("firstDayOfWeek")) {

            firstDayOfWeek = jsonObject.getInt("firstDayOfWeek");

        } else {
            LOGTrack.warnSeparator();
            LOGTrack.warn("La propiedad firstDayOfWeek no existe.");
            LOGTrack.warn("Por defecto se utiliza el valor " + firstDayOfWeek);
            LOGTrack.warnSeparator();
        }

        return firstDayOfWeek;
    }

    /**
     * getSpTimerConfigHour
     *
     * @return La hora como string
     */
    public String getSpTimerConfigHour() {

        // hourSpList sits in the same timerConfig object as hour and minute, with its own default
        // of "6".
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        String hourSpList = "6";

        if (jsonObject.has("timerConfig")) {
            JSONObject timerConfig = (JSONObject) jsonObject.get("timerConfig");
            if (timerConfig.has("hourSpList")) {
                hourSpList = timerConfig.getString("hourSpList");
            } else {
                LOGTrack.warn("La propiedad hourSpList no existe.");
                LOGTrack.warn("Por defecto se utiliza " + hourSpList + " como la hora por defecto");
            }
        } else {
            LOGTrack.warn("La propiedad timerConfig no existe.");
            LOGTrack.warn("Por defecto se utiliza " + hourSpList + " como la hora por defecto");
        }
        return hourSpList;
    }

    /**
     * getSpTimerConfigMinute
     *
     * @return El minuto como string
     */
    public String getSpTimerConfigMinute() {

        // Same lookup for timerConfig.minuteSpList, defaulting to "30".
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);
        String minuteSpList = "30";

        if (jsonObject.has("timerConfig")) {
            JSONObject timerConfig = (JSONObject) jsonObject.get("timerConfig");
            if (timerConfig.has("minuteSpList")) {
                minuteSpList = timerConfig.getString("minuteSpList");
            } else {
                LOGTrack.warn("La propiedad minuteSpList no existe.");
                LOGTrack.warn("Por defecto se utiliza " + minuteSpList + " como la hora por defecto");
            }
        } else {
            LOGTrack.warn("La propiedad timerConfig no existe.");
            LOGTrack.warn("Por defecto se utiliza " + minuteSpList + " como la hora por defecto");
        }
        return minuteSpList;
    }

    /**
     * exceptionDeep Permite saber el número de profundidad de exceptions a registrar.
     *
     * @return int
     */
    public int exceptionDeep() {
        int exceptionDeep = 2; //2 por defecto.

        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        String value = serverConfig.getValue();
        JSONObject jsonObject = new JSONObject(value);

        // The dot is part of the key name: this is a single top-level key called exception.deep,
        // not a nested path.
        if (jsonObject.has("exception.deep")) {
            exceptionDeep = jsonObject.getInt("exception.deep");
        } else {
            LOGTrack.warnSeparator();
            LOGTrack.warn("La propiedad exception.deep no existe.");
            LOGTrack.warn("Por defecto se utiliza el valor " + exceptionDeep);
            LOGTrack.warnSeparator();
        }
        return exceptionDeep;
    }

}
