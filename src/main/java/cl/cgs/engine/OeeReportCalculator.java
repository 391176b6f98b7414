/*
 * Builds the OEE and FPN effectiveness reports for a chain over an interval, turns each
 * subsystem's data into a JSON export, and wraps each export in an Indicators entity tied to the
 * given report. The calculator cache supplies the subsystem entities and indicator types, and all
 * entities are persisted in one batch at the end. Each of the other public methods throws
 * UnsupportedOperationException on every call.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.OeeIndicator;
import cl.cgs.engine.json.OeeJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.oee.EffectivenessReportGenerator;
import cl.cgs.rmes.calculators.oee.refactor.EffectivenessDataService;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * calculador de reportes OEE/FPN
 */
@Stateless
@LocalBean
public class OeeReportCalculator {

    private static final transient ILogger LOG = new LoggerWrapper(
            OeeReportCalculator.class);

    /**
     * Container-injected controller; in the shown code its only use is the single batch persist at
     * the end of calculateAndSaveOeeFpn.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * indicadores OEE y FPN
     */
    public void calculateAndSaveOeeFpn(CalculatorCache calculatorCache, Chains chains, Chain chain, Interval interval, Reports reports, ISsPropagator propagator, Configuration conf) {
        LOG.info("calculateAndSaveOeeFpn: Generando Indicadores: OEE");
        try {
            // Both reports are computed before the loop from the same chain, interval, propagator
            // and configuration. Only the OEE map's keys drive the loop, so a subsystem that
            // appears only in the FPN map gets no indicators.
            Map<Subsystem, List<EffectivenessDataService>> oeeReport = EffectivenessReportGenerator.getOeeReport(chain, interval, propagator, conf);
            Map<Subsystem, List<EffectivenessDataService>> fpnReport = EffectivenessReportGenerator.getFPNReport(chain, interval, propagator, conf);

            List<Indicators> indicatorsList = new ArrayList<>();

            for (Map.Entry<Subsystem, List<EffectivenessDataService>> entry : oeeReport.entrySet()) {
                Subsystem ss = entry.getKey();
                // The entity is resolved once by nickname and shared by the OEE and FPN indicators
                // of this subsystem.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                // The type at cache index 93 is paired with the OEE export, and the type at index
                // 94 with the FPN export below.
                IndicatorsType itOee = calculatorCache.getIndicatorsTypeByIndex(93);
                Indicators indOee = new Indicators();
                List<EffectivenessDataService> effectivenessDataServicesOee = entry.getValue();
                String effectivenessJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesOee);
                indOee.setIdIndicatorType(itOee);
                indOee.setIdSubsystem(subs);
                indOee.setIndicatorValue(effectivenessJsonExport);
                // Neither indicator carries a parameter; each is linked only to its type, its
                // subsystem and the report.
                indOee.setIdIndicatorParameter(null);
                indOee.setIdReport(reports);
                indicatorsList.add(indOee);

                // The FPN list is looked up with the same Subsystem key used by the OEE map, so
                // the pairing depends on both maps treating that key as equal.
                List<EffectivenessDataService> effectivenessDataServicesFpn = fpnReport.get(ss);
                String fpnJsonExport = EffectivenessReportGenerator.effectivnessJsonExport(ss, effectivenessDataServicesFpn);

                IndicatorsType itFpn = calculatorCache.getIndicatorsTypeByIndex(94);
                Indicators indFpn = new Indicators();
                indFpn.setIdIndicatorType(itFpn);
                indFpn.setIdSubsystem(subs);
                indFpn.setIndicatorValue(fpnJsonExport);
                indFpn.setIdIndicatorParameter(null);
                indFpn.setIdReport(reports);
                indicatorsList.add(indFpn);
            }
            
            // Each subsystem contributes exactly two entities, so three subsystems give six.
            // Persisting only after the loop means an exception thrown while building entities
            // stops the method before anything is saved.
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            // Every exception, including NoResultException and any failure in persistence, leaves
            // this method as ReportRunTimeException.
            throw new ReportRunTimeException(ex);
        }
    }

    /**
     * Throws UnsupportedOperationException whatever the arguments. The four methods below behave
     * the same way.
     */
    public OeeIndicator oeeJson(Chain chain, Interval interval, Subsystem ss, ISsPropagator propagator) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    public void calculateAndSave(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    public void calculateAndSaveFpn(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    public void calculateAndSaveAcumulative(int idPlanta, Chain chain, Interval interval, Reports reports, ISsPropagator propagator, Map<String, Indicators> IndicatorsOee) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    public List<OeeJson> calculateNewJson(int idPlanta, Chain chain, Interval interval, ISsPropagator propagator) {
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

}
