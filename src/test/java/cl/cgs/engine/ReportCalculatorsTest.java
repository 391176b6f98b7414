/*
 * Builds a small propagated plant and runs three report calculators against a proxy controller
 * that records every persisted indicator. It then checks the stored JSON values by indicator type
 * and equipment.
 */
package cl.cgs.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * How the report calculators turn the core's results into stored indicator values. Plant: PLANTA
 * with EQ1 (MCI 1 h + 0.5 h, MP 2 h) and EQ2 (MCE 0.5 h).
 */
class ReportCalculatorsTest {

	/**
	 * Base time in epoch seconds; tuple times below are offsets from it, so 3600 is one hour.
	 */
	private static final int T0 = 1_700_000_000;

	/**
	 * Filled by the proxy's persistIndicatorBatch; values() reads it after each calculator run.
	 */
	private final List<Indicators> stored = new ArrayList<>();
	private FcRmesEngineJpaControllerLocal controller;
	private Subsystem root;
	private Equipment eq1;
	private Equipment eq2;
	private Chain chain;
	private IInterval interval;
	private ISsPropagator propagator;
	private CalculatorCache cache;

	@BeforeEach
	void plant() {
		root = new Subsystem("PLANTA", "Planta");
		eq1 = new Equipment("EQ1", "Equipo 1");
		eq2 = new Equipment("EQ2", "Equipo 2");
		root.addChild(eq1);
		root.addChild(eq2);
		// EQ1 has MCI for 3600 s (1 h) and 1800 s (0.5 h) and MP for 7200 s (2 h); EQ2 has MCE for
		// 1800 s (0.5 h). All four fall inside the ten-day interval.
		eq1.addTuple(new Tuple("EQ1", T0, T0 + 3600, TupleType.MCI, "fm1"));
		eq1.addTuple(new Tuple("EQ1", T0 + 7200, T0 + 9000, TupleType.MCI, "fm1"));
		eq1.addTuple(new Tuple("EQ1", T0 + 20000, T0 + 27200, TupleType.MP, "fm2"));
		eq2.addTuple(new Tuple("EQ2", T0 + 40000, T0 + 41800, TupleType.MCE, "fm3"));
		chain = new Chain("PLANTA", root);
		interval = new Interval(T0, T0 + 10 * 86400);
		propagator = PropagatorFactory.getPropagator();
		// Propagation runs once here, before any calculator, and the same propagator object is
		// then handed to the Pareto and MixMaint calculators.
		propagator.propagate(root, interval);

		// Only the two methods below are answered. Any other controller call throws
		// UnsupportedOperationException, so a calculator that starts using another method fails
		// these tests.
		controller = (FcRmesEngineJpaControllerLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{FcRmesEngineJpaControllerLocal.class}, (proxy, method, args) -> {
					switch (method.getName()) {
						case "findAllIndicatorsTypes":
							// The names given here are what values() uses in its keys.
							return Arrays.asList(type("Pareto", 90), type("MIXMAINTHORAS", 91), type("MIXMAINTCANTIDAD", 92), type("Distribution", 102));
						case "persistIndicatorBatch":
							// Every persisted batch is appended in call order.
							for (Object o : (Collection<?>) args[0]) {
								stored.add((Indicators) o);
							}
							return null;
						default:
							throw new UnsupportedOperationException(method.getName());
					}
				});
		Chains chains = new Chains();
		List<Subsystems> rows = new ArrayList<>();
		for (Subsystem ss : Arrays.asList(root, eq1, eq2)) {
			Subsystems row = new Subsystems();
			row.setNickname(ss.getNickname());
			// Only the root row is marked non-leaf; the rows carry just a nickname and a leaf flag
			// into CalculatorCache.
			row.setIsleaf(ss != root);
			rows.add(row);
		}
		chains.setSubsystemsList(rows);
		cache = new CalculatorCache(chains, controller);
	}

	private static IndicatorsType type(String name, int index) {
		IndicatorsType it = new IndicatorsType();
		it.setName(name);
		it.setIndexIndicator(index);
		return it;
	}

	/** Stored values by "type:nickname". */
	private Map<String, String> values() {
		// A TreeMap keyed "type:nickname"; if one pair is stored twice, the later value wins.
		Map<String, String> m = new TreeMap<>();
		for (Indicators ind : stored) {
			m.put(ind.getIdIndicatorType().getName() + ":" + ind.getIdSubsystem().getNickname(), ind.getIndicatorValue());
		}
		return m;
	}

	@Test
	void paretoPairsHoursWithCountByTypeAndWritesEmptyObjectWithoutDetentions() {
		ParetoReportCalculator bean = new ParetoReportCalculator();
		bean.fcRmesEngineJpaControllerLocal = controller;
		bean.calculateAndSave(null, cache, chain, interval, propagator, new Reports());
		// MCI adds 1 h + 0.5 h = 1.5 h over two stops, and MP is one 2 h stop; counts come out as
		// doubles (2.0).
		assertEquals("{\"MCI\":{\"h\":1.5,\"q\":2.0},\"MP\":{\"h\":2.0,\"q\":1.0}}", values().get("Pareto:EQ1"));
		assertEquals("{\"MCE\":{\"h\":0.5,\"q\":1.0}}", values().get("Pareto:EQ2"));
	}

	@Test
	void mixMaintSplitsHoursAndCountsIntoMcMpRowsOnlyForTheSubsystemsToPersist() {
		MixMaintReportCalculator bean = new MixMaintReportCalculator();
		bean.fcRmesEngineJpaControllerLocal = controller;
		// Only EQ1 is listed to persist, so exactly two rows arise, hours and counts for EQ1, and
		// none for EQ2 or the root.
		bean.calculateAndSave(Collections.singletonList("EQ1"), null, cache, null, chain, interval, propagator, new Reports());
		Map<String, String> v = values();
		assertEquals(2, v.size());
		// mc takes EQ1's MCI 1.5 h and mp its MP 2 h; the counts row gives 2 and 1 the same way.
		assertEquals("{\"mc\":1.5,\"mp\":2.0}", v.get("MIXMAINTHORAS:EQ1"));
		assertEquals("{\"mc\":2.0,\"mp\":1.0}", v.get("MIXMAINTCANTIDAD:EQ1"));
	}

	@Test
	void distributionWritesOneJsonObjectWithTheThirteenTypesPerEquipment() {
		DistributionReportCalculator bean = new DistributionReportCalculator();
		bean.fcRmesEngineJpaControllerLocal = controller;
		bean.calculateAndSave(cache, null, chain, interval, new Reports());
		JSONObject eq1Value = new JSONObject(values().get("Distribution:EQ1"));
		// All thirteen types appear even when absent: Donp, with no tuple, is present with a count
		// of 0.
		assertEquals(13, eq1Value.length());
		assertEquals(1.5, eq1Value.getJSONObject("MCI").getDouble("h"), 1e-9);
		assertEquals(2, eq1Value.getJSONObject("MCI").getInt("q"));
		assertEquals(0, eq1Value.getJSONObject("Donp").getInt("q"));
	}
}
