/*
 * Computes CKPI indicator values for the subsystems of a chain over an interval and stores them as
 * Indicators rows in a single batch. The first overload forwards with no nickname filter. The main
 * overload rejects empty or reversed intervals and runs CkpiCalculator for every subsystem or only
 * the listed nicknames. It then turns each result into a JPA entity, linked to the cache-resolved
 * subsystem and CKPI type, the report, the parameters and the plant id, and passes the list to the
 * JPA controller. Calculator exceptions are logged, and the method returns normally.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.CkpiCustomIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.ckpicustom.CkpiCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.FCCalculatorException;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@LocalBean
public class CkpiCustomBean {

	private static final transient ILogger LOG = new LoggerWrapper(CkpiCustomBean.class);

	@EJB
	FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
	@PersistenceContext(unitName = "lib-engine-jpa-PU")
	EntityManager em;

	public void calculateAndSaveKpi(ISsPropagator propagator,
			CalculatorCache cache, Plantas planta, Chains chains,
			Chain chain, Interval interval, Reports reports,
			IndicatorsParameters indp, Configuration configuration) {
		// The Interval passes as an IInterval, and the chains argument is not forwarded.
		calculateAndSaveKpi(null, propagator, cache, planta, chain, interval, reports, indp, configuration);
	}

	/**
	 * Form of the newer callers: only the subsystems whose nickname is in elementsToPersist are
	 * calculated and stored (null: every subsystem).
	 */
	public void calculateAndSaveKpi(List<String> elementsToPersist, ISsPropagator propagator,
			CalculatorCache cache, Plantas planta,
			Chain chain, IInterval interval, Reports reports,
			IndicatorsParameters indp, Configuration configuration) {

		LOG.debug("\tCKPI From: " + interval.getFromAsDate());
		LOG.debug("\tCKPI To: " + interval.getToAsDate());
		// An empty or reversed range, for example from=5000 and to=5000, is only logged, and
		// nothing is calculated or stored.
		if (interval.getTo() <= interval.getFrom()) {
			LOG.info("El cálculo de Ckpi no se puede realizar para las fechas: "
					+ interval.getFromAsDate() + " " + interval.getToAsDate());
			return;
		}

		CkpiCalculator calculator = new CkpiCalculator(chain, propagator, configuration);
		long timeCalculate = 0l;
		long startCalculate = System.currentTimeMillis();
		try {
			// A null filter selects the whole calculation; otherwise only subsystems whose
			// nickname is in the list are calculated.
			Map<Subsystem, String> data = elementsToPersist == null ? calculator.calculateAllKpis(interval)
					: calculator.calculateKpisFilterByNicks(interval, elementsToPersist);
			long endCalculate = System.currentTimeMillis();
			timeCalculate = endCalculate - startCalculate;
			LOG.debug("\ttimeCalculate " + timeCalculate);

			// A null map stops before persisting, while an empty map still reaches the batch call
			// with an empty list.
			if (data == null) {
				LOG.warn("*******************************************************************************************");
				LOG.warn("La data obtenida desde calculator.calculateAllKpis() es nula, no se calculará el indicador");
				LOG.warn("*******************************************************************************************");
				return;
			}

			Set<Map.Entry<Subsystem, String>> indicators = data.entrySet();
			// The type is looked up once by name and shared by every row built below.
			IndicatorsType it = cache.getIndicatorsTypeFindByName("CKPI");
			Indicators ind = null;

			List<Indicators> indicatorsList = new ArrayList();
			// This timing covers only building the entities, not the batch persist that follows.
			long startTopersist = System.currentTimeMillis();
			for (Map.Entry<Subsystem, String> indicator : indicators) {
				Subsystem ss = indicator.getKey();
				// The calculator's Subsystem is matched to its JPA row by nickname through the
				// cache.
				Subsystems subs = cache.getSubsystemByNick(ss.getNickname());
				String indi = indicator.getValue();
				ind = new Indicators();
				ind.setIdIndicatorType(it);
				ind.setIdSubsystem(subs);
				ind.setIndicatorValue(indi);
				ind.setIdIndicatorParameter(indp);
				ind.setIdReport(reports);
				// The desde column holds the plant id as decimal text, so plant id 7 is stored as
				// "7".
				ind.setDesde(Integer.toString(planta.getIdPlanta().intValue()));
				indicatorsList.add(ind);
			}
			long endTopersist = System.currentTimeMillis();
			long timeToPersist = endTopersist - startTopersist;
			LOG.debug("timeToPersist: " + timeToPersist);

			// All rows are handed over in one call; no row is stored if an exception is thrown
			// before this point.
			fcRmesEngineJpaControllerLocal
					.persistCkpiIndicatorsBatch(indicatorsList);

		} catch (VisitException ex) {
			// Both checked calculator exceptions are logged at SEVERE through java.util.logging
			// rather than LOG. Unchecked exceptions still reach the caller.
			Logger.getLogger(CkpiCustomBean.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (FCCalculatorException ex) {
			Logger.getLogger(CkpiCustomBean.class.getName()).log(Level.SEVERE,
					null, ex);
		}

	}

	public List<CkpiCustomIndicators> calculateJson(List<Subsystem> eqList, Chain chain, Interval interval) {
		// Always throws, whatever the arguments.
		throw new UnsupportedOperationException("deprecated al 04-10-2018 no se encuentran usos");
	}

}
