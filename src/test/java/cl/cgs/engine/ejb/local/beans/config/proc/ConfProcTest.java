package cl.cgs.engine.ejb.local.beans.config.proc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.ejb.local.beans.config.execeptions.ServerConfigException;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;

import org.junit.jupiter.api.Test;

/**
 * The processes denied to a plant (serverConfProc row), which the report threads leave out.
 */
class ConfProcTest {

    private static ServerConfigController row(String value) {
        return new ServerConfigController() {
            @Override
            public ServerConfig findByName(String name) {
                if (value == null || !"serverConfProc".equals(name)) {
                    return null;
                }
                ServerConfig sc = new ServerConfig();
                sc.setValue(value);
                return sc;
            }
        };
    }

    @Test
    void deniedProcessesOfThePlant() throws ServerConfigException {
        ServerConfProc scp = new ServerConfProc();
        scp.scc = row("[{\"rootNickname\":\"A\",\"denied\":[\"ServiceClusterDay\"]}]");
        ConfProc cp = new ConfProc(scp.getConf("A"));
        assertTrue(cp.isDenied("ServiceClusterDay"));
        assertFalse(cp.isDenied("ServiceClusterWeek"));
        assertNull(scp.getConf("B"));
        assertFalse(new ConfProc("B").isDenied("ServiceClusterDay"));

        scp.scc = row(null);
        assertThrows(ServerConfigException.class, () -> scp.getConf("A"));
    }
}
