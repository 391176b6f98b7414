/*
 * Unit tests of FcRmesEngineJpaController that need no database: java.lang.reflect.Proxy builds
 * fake EntityManager and TypedQuery objects, and each test sets one into the controller's em field
 * before calling it. One fake throws a given exception on every call, to check how
 * persistIndicatorBatch3 turns failures into SQLException. The other finds no rows and records the
 * names of the methods it gets, to check look-ups, persist and production queries on empty tables.
 */
package cl.cgs.engine.jpa.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.controller.dao.RmdProduccionAcumuladaDiariaDao;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;

import org.junit.jupiter.api.Test;

class FcRmesEngineJpaControllerTest {

    /**
     * Every EntityManager method throws the same failure object, so the test can check by identity
     * what comes out.
     */
    private static FcRmesEngineJpaController controllerFailingWith(RuntimeException failure) {
        FcRmesEngineJpaController controller = new FcRmesEngineJpaController();
        controller.em = (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
                new Class<?>[]{EntityManager.class}, (proxy, method, args) -> {
                    throw failure;
                });
        return controller;
    }

    /** The three callers of persistIndicatorBatch3 only log a SQLException and go on. */
    @Test
    void persistIndicatorBatch3ReportsDatabaseFailuresAsSQLException() {
        SQLException sqlCause = new SQLException("Duplicate entry");
        // The SQLException sits two levels down the cause chain, and the controller must throw
        // that very instance.
        FcRmesEngineJpaController withSqlCause
                = controllerFailingWith(new PersistenceException(new RuntimeException(sqlCause)));
        assertSame(sqlCause, assertThrows(SQLException.class,
                () -> withSqlCause.persistIndicatorBatch3(Collections.singletonList(new Indicators()))));

        // With no SQLException anywhere in the chain, the PersistenceException itself becomes the
        // cause of a new SQLException.
        PersistenceException noSqlCause = new PersistenceException("flush failed");
        FcRmesEngineJpaController withoutSqlCause = controllerFailingWith(noSqlCause);
        assertSame(noSqlCause, assertThrows(SQLException.class,
                () -> withoutSqlCause.persistIndicatorBatch3(Collections.singletonList(new Indicators()))).getCause());
    }

    /** An entity manager that finds no row and records the calls it gets. */
    private static FcRmesEngineJpaController controllerOverEmptyTables(List<String> calls) {
        // Setters such as setParameter return the query itself, so chained calls keep working.
        // getResultList gives an empty list, and getSingleResult throws NoResultException as JPA
        // does when no row matches.
        TypedQuery<?> empty = (TypedQuery<?>) Proxy.newProxyInstance(TypedQuery.class.getClassLoader(),
                new Class<?>[]{TypedQuery.class}, (query, method, args) -> {
                    switch (method.getName()) {
                        case "getResultList":
                            return Collections.emptyList();
                        case "getSingleResult":
                            throw new NoResultException();
                        default:
                            return query;
                    }
                });
        FcRmesEngineJpaController controller = new FcRmesEngineJpaController();
        controller.em = (EntityManager) Proxy.newProxyInstance(EntityManager.class.getClassLoader(),
                new Class<?>[]{EntityManager.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Each create method yields the empty query, and every other call, such as
                    // persist or flush, returns null.
                    return method.getName().startsWith("create") ? empty : null;
                });
        return controller;
    }

    /**
     * Look-ups of plants answer null when nothing matches (the callers test for null), while the
     * metric look-up lets NoResultException through (the report services catch it); persist flushes,
     * so the new id can be read at once. A subsystem without production sources gets no production
     * rows, without an "IN ()" query.
     */
    @Test
    void lookUpsAnswerNullOrThrowAndPersistFlushes() {
        List<String> calls = new ArrayList<>();
        FcRmesEngineJpaController controller = controllerOverEmptyTables(calls);
        assertNull(controller.findPlantByNickName("PLANTA"));
        // A null plant id also gives null rather than an exception.
        assertNull(controller.plantasFind(null));
        assertThrows(NoResultException.class, () -> controller.metricasFindByCode("DAY"));

        // Clearing the record keeps only the calls made by persist, so the exact order persist
        // then flush is checked.
        calls.clear();
        controller.persist(new Indicators());
        assertEquals(Arrays.asList("persist", "flush"), calls);

        // The DAO is not handed the fake entity manager, so null and empty source lists are
        // expected to give an empty result without any query.
        RmdProduccionAcumuladaDiariaDao production = new RmdProduccionAcumuladaDiariaDao();
        assertTrue(production.getProduction(1, null, new Date(0), new Date()).isEmpty());
        assertTrue(production.getProduction(1, Collections.emptyList(), new Date(0), new Date()).isEmpty());
    }
}
