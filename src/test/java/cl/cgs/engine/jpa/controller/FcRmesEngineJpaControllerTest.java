package cl.cgs.engine.jpa.controller;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cl.cgs.engine.jpa.Indicators;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;

import org.junit.jupiter.api.Test;

class FcRmesEngineJpaControllerTest {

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
        FcRmesEngineJpaController withSqlCause
                = controllerFailingWith(new PersistenceException(new RuntimeException(sqlCause)));
        assertSame(sqlCause, assertThrows(SQLException.class,
                () -> withSqlCause.persistIndicatorBatch3(Collections.singletonList(new Indicators()))));

        PersistenceException noSqlCause = new PersistenceException("flush failed");
        FcRmesEngineJpaController withoutSqlCause = controllerFailingWith(noSqlCause);
        assertSame(noSqlCause, assertThrows(SQLException.class,
                () -> withoutSqlCause.persistIndicatorBatch3(Collections.singletonList(new Indicators()))).getCause());
    }
}
