package cl.cgs.engine.jpa;

import javax.annotation.PostConstruct;
import javax.ejb.Singleton;
import javax.ejb.Startup;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Adds to the database what the persistence unit's schema update cannot make: the stored
 * procedure sp_update_list_indicators (with its table list_indicators) and the reference rows the
 * program needs to start and calculate. It runs at every deployment and changes nothing that
 * exists already (CREATE ... IF NOT EXISTS, INSERT IGNORE on unique columns), so stored data and
 * edited settings are kept. The startup beans that read server_config depend on it.
 */
@Startup
@Singleton
public class SchemaInitializer {

    /**
     * Defaults of the serverConf settings, the same values ConfigurationServerBean falls back to
     * when a key is missing; weekly and monthly extra reports stay off.
     */
    private static final String SERVER_CONF = "{\"timerConfig\": {\"hour\": \"7\", \"minute\": \"0\", "
            + "\"hourSpList\": \"6\", \"minuteSpList\": \"30\"}, \"daysOffsetAutomaicCalc\": -1, "
            + "\"firstDayOfWeek\": 2, \"exception.deep\": 2, \"clusterExtended\": false, "
            + "\"isSilentPlantUpdateActive\": false, \"paretoFailureModeByMonth\": false, "
            + "\"oeeByMonth\": false, \"jackKnifeByMonth\": false, \"lostOpDates\": {\"isNeeded\": false}, "
            + "\"histDayDeny\": [], \"histWeekDeny\": []}";

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    private EntityManager em;

    @PostConstruct
    public void init() {
        em.createNativeQuery("CREATE TABLE IF NOT EXISTS list_indicators ("
                + "id_list_of_subsystems INT NOT NULL, id_indicator INT NOT NULL, "
                + "PRIMARY KEY (id_list_of_subsystems, id_indicator))").executeUpdate();
        // Rebuilds the links from every list of subsystems not deleted to the indicators of its
        // member subsystems.
        em.createNativeQuery("CREATE PROCEDURE IF NOT EXISTS sp_update_list_indicators() BEGIN "
                + "DELETE FROM list_indicators; "
                + "INSERT INTO list_indicators (id_list_of_subsystems, id_indicator) "
                + "SELECT DISTINCT l.id, i.id_indicator FROM list_of_subsystems l "
                + "JOIN list_of_subsystems_subsystems ls ON ls.id_list_of_subsystems = l.id "
                + "JOIN indicators i ON i.id_subsystem = ls.id_subsystems "
                + "WHERE COALESCE(l.deleted, 0) = 0; END").executeUpdate();
        // serverConfTree and serverConfProc hold per-plant entries: none by default.
        insert("INSERT IGNORE INTO server_config (name, value) VALUES (?, ?)",
                "serverConf", SERVER_CONF, "serverConfTree", "[]", "serverConfProc", "[]");
        // Codes of cl.cgs.engine.constantes.Metrica and the literal codes the services look up.
        insert("INSERT IGNORE INTO metricas (code) VALUES (?)", "DAY", "WEEK", "MONTH", "mtd", "ytd", "my", "fmtd");
        insert("INSERT IGNORE INTO reports_type (name) VALUES (?)", "Automatico", "Historico", "Pareto");
        // Name and index of every indicator the calculators store or look up.
        insert("INSERT IGNORE INTO indicators_type (name, index_indicator) VALUES (?, ?)",
            "Disponibilidad", 1, "Utilización", 10, "Utilización Efectiva", 11, "MTBF", 12,
            "MTTR", 23, "Efectividad Global", 24, "Tiempo de Uso", 25, "Pareto", 26,
            "MIXMAINTHORAS", 27, "MIXMAINTCANTIDAD", 28, "Criticidad", 29, "CKPI", 30, "OEE", 93,
            "FPN", 94, "JackKnife", 95, "FailureMode", 100, "Confiabilidad", 101,
            "Distribucion", 102, "Produccion", 103, "FailureModeJackKnife", 104,
            "HistoricoDesde", 142, "HistoricoHasta", 143, "McCount", 13, "McTime", 14,
            "MpCount", 21, "MpTime", 22, "DoCount", 6, "DoTime", 7, "DonpCount", 8, "DonpTime", 9,
            "DaabCount", 135, "DaabTime", 128, "DaarCount", 136, "DaarTime", 129, "MpcCount", 80,
            "MpcTime", 81, "MoCount", 82, "MoTime", 83, "EffCount", 140, "EffTime", 133,
            "DceCount", 2, "DceTime", 3, "McaCount", 86, "McaTime", 87, "DdlCount", 4,
            "DdlTime", 5, "MpoCount", 51, "MpoTime", 50, "CpCount", 58, "CpTime", 57,
            "OnpCount", 141, "OnpTime", 134, "PppCount", 49, "PppTime", 48, "McmCount", 19,
            "McmTime", 20, "MceCount", 15, "MceTime", 16, "MciCount", 17, "MciTime", 18,
            "McctrlCount", 34, "McctrlTime", 35, "MclCount", 36, "MclTime", 37, "MchCount", 38,
            "MchTime", 39, "McvCount", 40, "McvTime", 41, "McrCount", 42, "McrTime", 43,
            "McrfCount", 44, "McrfTime", 45, "McgCount", 46, "McgTime", 47);
    }

    /**
     * Runs the insert once for each group of values, taking as many values per row as the
     * statement has parameters.
     */
    private void insert(String sql, Object... values) {
        int perRow = sql.length() - sql.replace("?", "").length();
        for (int i = 0; i < values.length; i += perRow) {
            Query query = em.createNativeQuery(sql);
            for (int j = 0; j < perRow; j++) {
                query.setParameter(j + 1, values[i + j]);
            }
            query.executeUpdate();
        }
    }
}
