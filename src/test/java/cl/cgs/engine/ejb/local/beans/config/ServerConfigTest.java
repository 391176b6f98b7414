/*
 * Feeds JSON rows to ServerConfigTree, ConfigurationServerBean and ServerConfProc through an
 * in-memory ServerConfigController. It checks per-plant lookups, server-wide defaults and the
 * processes denied to a plant.
 */
package cl.cgs.engine.ejb.local.beans.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.ejb.local.beans.config.execeptions.ServerConfigException;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.beans.config.proc.ServerConfProc;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Parsing of the server_config rows: serverConfTree (per plant), serverConf (server-wide, with
 * defaults), serverConfProc (the processes denied to a plant, which the report threads leave out).
 */
class ServerConfigTest {

    /**
     * Arguments are name, value pairs, so an odd count fails with ArrayIndexOutOfBoundsException.
     * findByName returns null for an absent name and a new ServerConfig on each hit.
     */
    static ServerConfigController rows(String... nameValue) {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            rows.put(nameValue[i], nameValue[i + 1]);
        }
        return new ServerConfigController() {
            @Override
            public ServerConfig findByName(String name) {
                if (!rows.containsKey(name)) {
                    return null;
                }
                ServerConfig sc = new ServerConfig();
                sc.setName(name);
                sc.setValue(rows.get(name));
                return sc;
            }
        };
    }

    private static ServerConfigTree tree(String value) {
        ServerConfigTree sct = new ServerConfigTree();
        // null means no serverConfTree row at all, as opposed to a row holding some value.
        sct.scc = value == null ? rows() : rows("serverConfTree", value);
        return sct;
    }

    private static ConfigurationServerBean server(String value) {
        ConfigurationServerBean csb = new ConfigurationServerBean();
        // The whole server-wide setting is the JSON text given as the serverConf row.
        csb.serverConfigController = rows("serverConf", value);
        return csb;
    }

    @Test
    void treeReadsTheEntryOfThePlant() throws ServerConfigException {
        ServerConfigTree sct = tree("[{\"rootNickname\":\"A\",\"elementsToPersist\":[\"x\",\"y\"]},"
                + "{\"rootNickname\":\"B\",\"rendimiento\":{\"k\":1}}]");
        // Entries are matched by rootNickname; A lists two nicknames to persist.
        assertEquals(Arrays.asList("x", "y"), sct.getListNicksToPersist("A"));
        // A plant without elementsToPersist, or with no entry at all, yields an empty list rather
        // than an exception.
        assertEquals(Collections.emptyList(), sct.getListNicksToPersist("B"));
        assertEquals(Collections.emptyList(), sct.getListNicksToPersist("C"));
        assertEquals(1, sct.getRendimientoConf("B").getInt("k"));
        // rendimiento is stricter: a plant entry without it, or a missing plant, throws
        // ServerConfigException.
        assertThrows(ServerConfigException.class, () -> sct.getRendimientoConf("A"));
        assertThrows(ServerConfigException.class, () -> sct.getRendimientoConf("C"));
    }

    @Test
    void treeWithoutRow() {
        ServerConfigTree sct = tree(null);
        // With no row, the list lookup still gives an empty list, while the rendimiento lookup
        // throws.
        assertEquals(Collections.emptyList(), sct.getListNicksToPersist("A"));
        assertThrows(ServerConfigException.class, () -> sct.getRendimientoConf("A"));
    }

    @Test
    void serverConfDefaults() {
        ConfigurationServerBean csb = server("{}");
        // From "{}" every getter falls back to its default: the timer at 7:00, the sp timer at
        // 6:30, depth 2, first day of week 2, offset -1, and both flags off.
        assertEquals("7", csb.getTimerConfigHour());
        assertEquals("0", csb.getTimerConfigMinute());
        assertEquals("6", csb.getSpTimerConfigHour());
        assertEquals("30", csb.getSpTimerConfigMinute());
        assertEquals(2, csb.exceptionDeep());
        assertEquals(2, csb.getFirstDayOfWeek());
        assertEquals(-1, csb.getDaysOffsetAutomaticCalc());
        assertFalse(csb.isNeddedClusterExtended());
        assertFalse(csb.usesAutocompleteModeCreate(3));
    }

    @Test
    void serverConfValues() {
        ConfigurationServerBean csb = server("{\"timerConfig\":{\"hour\":\"5\",\"minuteSpList\":\"15\"},"
                + "\"exception.deep\":4,\"daysOffsetAutomaicCalc\":0,\"autocompleteModeCreate\":[3,8],"
                + "\"datafillWarehouseOnly\":[8]}");
        assertEquals("5", csb.getTimerConfigHour());
        // Defaults apply per key: timerConfig has hour but no minute, so the hour is "5" and the
        // minute stays "0"; the sp minute is read from minuteSpList.
        assertEquals("0", csb.getTimerConfigMinute());
        assertEquals("15", csb.getSpTimerConfigMinute());
        assertEquals(4, csb.exceptionDeep());
        assertEquals(0, csb.getDaysOffsetAutomaticCalc());
        // autocompleteModeCreate and datafillWarehouseOnly are lists of ids tested by membership:
        // 3 is in [3,8] and 4 is not; 8 is in [8] and 3 is not.
        assertTrue(csb.usesAutocompleteModeCreate(3));
        assertFalse(csb.usesAutocompleteModeCreate(4));
        assertTrue(csb.isUpdateWarehouseOnly(8));
        assertFalse(csb.isUpdateWarehouseOnly(3));
    }

    @Test
    void deniedProcessesOfThePlant() throws Exception {
        ServerConfProc scp = new ServerConfProc();
        // The controller goes into the scc field by reflection, because setAccessible lets the
        // test write that field directly.
        Field scc = ServerConfProc.class.getDeclaredField("scc");
        scc.setAccessible(true);
        scc.set(scp, rows("serverConfProc", "[{\"rootNickname\":\"A\",\"denied\":[\"ServiceClusterDay\"]}]"));
        ConfProc cp = new ConfProc(scp.getConf("A"));
        assertTrue(cp.isDenied("ServiceClusterDay"));
        assertFalse(cp.isDenied("ServiceClusterWeek"));
        // A plant without an entry gives null, and a ConfProc built from "B" denies nothing.
        assertNull(scp.getConf("B"));
        assertFalse(new ConfProc("B").isDenied("ServiceClusterDay"));

        scc.set(scp, rows());
        // Unlike ServerConfigTree, a missing serverConfProc row makes getConf throw
        // ServerConfigException.
        assertThrows(ServerConfigException.class, () -> scp.getConf("A"));
    }
}
