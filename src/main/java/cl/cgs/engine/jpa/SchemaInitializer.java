package cl.cgs.engine.jpa;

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
