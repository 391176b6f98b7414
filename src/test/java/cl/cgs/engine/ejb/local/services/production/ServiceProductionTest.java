/*
 * Checks the private persistMonthlyProductionIndicators of ServiceProduction, called by
 * reflection. A dynamic proxy replaces the JPA controller and records what is passed to persist
 * and persistIndicatorBatch3. The production map gives each subsystem nickname one value per
 * interval. The tests check the indicator text, that the shared parameter row is persisted first,
 * that a large total keeps its decimals, and that nothing is stored when the number of values
 * differs from the number of intervals.
 */
package cl.cgs.engine.ejb.local.services.production;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The production indicator text: one "from|to|value" segment per interval and a last segment with
 * the total over the whole span.
 */
class ServiceProductionTest {

    /**
     * Arguments of persist, in call order.
     */
    private final List<Object> persisted = new ArrayList<>();
    private final List<Indicators> batch = new ArrayList<>();
    private final ServiceProduction service = new ServiceProduction();
    private CalculatorCache cache;

    @BeforeEach
    void wire() throws Exception {
        IndicatorsType production = new IndicatorsType();
        // findAllIndicatorsTypes returns only this type.
        production.setIndexIndicator(103);
        FcRmesEngineJpaControllerLocal controller = (FcRmesEngineJpaControllerLocal) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{FcRmesEngineJpaControllerLocal.class}, (proxy, method, args) -> {
                    // Calls are dispatched by method name. Any other call, including equals,
                    // hashCode or toString on the proxy, throws UnsupportedOperationException and
                    // fails the test.
                    switch (method.getName()) {
                        case "findAllIndicatorsTypes":
                            return Collections.singletonList(production);
                        case "metricasFindByCode":
                            return new Metricas();
                        case "persist":
                            persisted.add(args[0]);
                            return null;
                        case "persistIndicatorBatch3":
                            // The argument is cast unchecked to the indicator list that the batch
                            // method receives.
                            batch.addAll((List<Indicators>) args[0]);
                            return null;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        Field field = ServiceProduction.class.getDeclaredField("fcRmesEngineJpaControllerLocal");
        field.setAccessible(true);
        field.set(service, controller);
        Subsystems chancado = new Subsystems();
        chancado.setNickname("CH1");
        // A leaf subsystem whose nickname matches the key of the production map.
        chancado.setIsleaf(true);
        Chains chains = new Chains();
        chains.setSubsystemsList(Collections.singletonList(chancado));
        cache = new CalculatorCache(chains, controller);
    }

    private void run(Map<String, Double[]> production, List<IInterval> intervals) throws Exception {
        // The method is looked up by its exact parameter types, so a signature change fails with
        // NoSuchMethodException.
        Method method = ServiceProduction.class.getDeclaredMethod("persistMonthlyProductionIndicators",
                Map.class, List.class, CalculatorCache.class, Reports.class);
        method.setAccessible(true);
        // Exceptions thrown by the method arrive wrapped in InvocationTargetException, which run
        // rethrows.
        method.invoke(service, production, intervals, cache, new Reports());
    }

    @Test
    void eachIntervalThenTheTotalOverTheSpan() throws Exception {
        List<IInterval> intervals = Arrays.asList(
                IntervalFactory.create("01/01/2024 07:00:00", "01/02/2024 07:00:00"),
                IntervalFactory.create("01/02/2024 07:00:00", "15/02/2024 07:00:00"));
        Map<String, Double[]> production = new HashMap<>();
        // Two values for two intervals. The expected total is 10.0 + 5.5 = 15.5.
        production.put("CH1", new Double[]{10.0, 5.5});

        run(production, intervals);

        assertEquals(1, batch.size());
        Indicators indicator = batch.get(0);
        // Only the dates are written, in dd-MM-yyyy form. The last segment runs from the first
        // start, 01-01, to the last end, 15-02.
        assertEquals("01-01-2024|01-02-2024|10.0;01-02-2024|15-02-2024|5.5;01-01-2024|15-02-2024|15.5",
                indicator.getIndicatorValue());
        assertEquals("CH1", indicator.getIdSubsystem().getNickname());
        // The shared parameter row is stored before the indicators point to it.
        assertTrue(persisted.get(0) instanceof IndicatorsParameters);
        assertSame(persisted.get(0), indicator.getIdIndicatorParameter());
    }

    @Test
    void theTotalOfMillionsKeepsItsDecimals() throws Exception {
        List<IInterval> intervals = Arrays.asList(
                IntervalFactory.create("01/01/2024 07:00:00", "01/02/2024 07:00:00"),
                IntervalFactory.create("01/02/2024 07:00:00", "01/03/2024 07:00:00"));
        Map<String, Double[]> production = new HashMap<>();
        // 1234567.25 + 2.5 = 1234569.75, which must appear as a plain decimal with both fractional
        // digits.
        production.put("CH1", new Double[]{1234567.25, 2.5});

        run(production, intervals);

        assertTrue(batch.get(0).getIndicatorValue().endsWith("|1234569.75"), batch.get(0).getIndicatorValue());
    }

    @Test
    void valuesThatDoNotMatchTheIntervalsAreNotStored() throws Exception {
        List<IInterval> intervals = Collections.singletonList(
                IntervalFactory.create("01/01/2024 07:00:00", "01/02/2024 07:00:00"));
        Map<String, Double[]> production = new HashMap<>();
        // Two values for a single interval do not match, so no indicator and no parameter row is
        // stored.
        production.put("CH1", new Double[]{10.0, 5.5});

        run(production, intervals);

        assertTrue(batch.isEmpty());
        assertTrue(persisted.isEmpty());
    }
}
