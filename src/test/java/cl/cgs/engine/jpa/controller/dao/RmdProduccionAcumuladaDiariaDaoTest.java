package cl.cgs.engine.jpa.controller.dao;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

class RmdProduccionAcumuladaDiariaDaoTest {

    /** A subsystem without production sources gets no rows (no "IN ()" query is run). */
    @Test
    void noProductionSourcesGiveNoRows() {
        RmdProduccionAcumuladaDiariaDao dao = new RmdProduccionAcumuladaDiariaDao();
        assertTrue(dao.getProduction(1, null, new Date(0), new Date()).isEmpty());
        assertTrue(dao.getProduction(1, Collections.emptyList(), new Date(0), new Date()).isEmpty());
    }
}
