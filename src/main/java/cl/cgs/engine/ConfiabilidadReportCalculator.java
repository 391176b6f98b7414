/*
 * Turns reliability results from the calculator classes into either JSON-bound report objects,
 * through the two deprecated methods, or Indicators rows stored in one batch. Each method walks a
 * map from Subsystem to either per-hour reliability values or a ready JSON string. For each
 * subsystem it builds one output object with its nickname and name, or one entity with the
 * subsystem and report. Every exception raised on the way is wrapped in the unchecked
 * ReportRunTimeException, so a failure leaves no partial list returned and no batch persisted.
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
import cl.cgs.engine.json.Confiabilidad;
import cl.cgs.engine.json.ConfiabilidadRAC;
import cl.cgs.engine.json.ReliabilityIndicators;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.confiabilidad.CalculatorReliabilityJSON;
import cl.cgs.rmes.calculators.confiabilidad.ConfiabilidadCalculator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagationRf.Interval;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

import org.json.simple.JSONValue;

@Stateless
@LocalBean
public class ConfiabilidadReportCalculator {

  private static final transient ILogger LOG = new LoggerWrapper(
      ConfiabilidadReportCalculator.class);

  @EJB
  FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
  @PersistenceContext(unitName = "lib-engine-jpa-PU")
  EntityManager em;

  /**
   * Builds reliability curves for the subsystems the RAC calculation returns, keeping only those
   * found in riskBlocks. The idPlanta and interval arguments take no part in the result.
   */
  @Deprecated
  public ConfiabilidadRAC calculateJsonTop3(int idPlanta, Chain chain, Interval interval,
                                            List<Equipment> riskBlocks) {
    ConfiabilidadRAC confiabilidadRAC = new ConfiabilidadRAC();
    List<Confiabilidad> confiabilidadList = new ArrayList<>();

    try {
      Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculatorRAC(chain, riskBlocks);
      Set<Map.Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();
      for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {
        Subsystem ss = e.getKey();
        // Membership uses riskBlocks.contains, so it depends on how Subsystem and Equipment define
        // equals.
        if(riskBlocks.contains(ss)){
          Confiabilidad confiabilidad = new Confiabilidad();
          Map<Integer, Double> value = e.getValue();
          Set<Map.Entry<Integer, Double>> indicators = value.entrySet();
          List<ReliabilityIndicators> indicatorsList = new ArrayList();
          // Adds one entry per hour key, for example {1=0.98, 2=0.95}, which gives two entries
          // with hours 1 and 2, in the map's iteration order.
          for (Map.Entry<Integer, Double> ind : indicators) {
            ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();
            reliabilityIndicators.setHour(ind.getKey());
            reliabilityIndicators.setReliability(ind.getValue());
            indicatorsList.add(reliabilityIndicators);
          }

          JSONValue.toJSONString(value);
          confiabilidad.setNickName(ss.getNickname());
          confiabilidad.setName(ss.getName());
          confiabilidad.setIndicators(indicatorsList);
          confiabilidadList.add(confiabilidad);
        }
      }
    } catch (Exception ex) {
      // Runtime exceptions are wrapped as well, so callers only ever see ReportRunTimeException.
      throw new ReportRunTimeException(ex);
    }
    // The list is stored under the TOP3 field whatever its size, including when it is empty.
    confiabilidadRAC.setConfiabilidadTOP3(confiabilidadList);
    return confiabilidadRAC;
  }

  /**
   * Same mapping as calculateJsonTop3, but over every subsystem from
   * ConfiabilidadCalculator.calculate, with no filter. The progress of each subsystem and hour is
   * printed to standard output.
   */
  @Deprecated
  public List<Confiabilidad> calculateJson(int idPlanta, Chain chain, Interval interval) {
    List<Confiabilidad> confiabilidadList = new ArrayList<>();
    try {
      Map<Subsystem, Map<Integer, Double>> calculatop = ConfiabilidadCalculator.calculate(chain);
      Set<Map.Entry<Subsystem, Map<Integer, Double>>> entrySet = calculatop.entrySet();
      for (Map.Entry<Subsystem, Map<Integer, Double>> e : entrySet) {
        Subsystem ss = e.getKey();
        Confiabilidad confiabilidad = new Confiabilidad();
        Map<Integer, Double> value = e.getValue();
        Set<Map.Entry<Integer, Double>> indicators = value.entrySet();
        List<ReliabilityIndicators> indicatorsList = new ArrayList();
        System.out.println("subsystem: " + ss.getName());
        for (Map.Entry<Integer, Double> ind : indicators) {
          ReliabilityIndicators reliabilityIndicators = new ReliabilityIndicators();
          System.out.println("hout: " + ind.getKey() + " reliability: " + ind.getValue());
          reliabilityIndicators.setHour(ind.getKey());
          reliabilityIndicators.setReliability(ind.getValue());
          indicatorsList.add(reliabilityIndicators);
        }
        confiabilidad.setNickName(ss.getNickname());
        confiabilidad.setName(ss.getName());
        confiabilidad.setIndicators(indicatorsList);
        confiabilidadList.add(confiabilidad);
      }
    } catch (Exception ex) {
      throw new ReportRunTimeException(ex);
    }
    return confiabilidadList;
  }

  public void calculateAndSaveNew(CalculatorCache calculatorCache, Chains chains,
                                  Chain chain, Interval interval, Reports reports) {

    LOG.info("***************** Generando Indicadores: Confiabilidad **********************");

    try {

      // Each subsystem maps to a JSON string that is stored unchanged as the indicator value.
      Map<Subsystem, String> calculatop = CalculatorReliabilityJSON.GenerateJSON(chain, interval);
      Set<Map.Entry<Subsystem, String>> entrySet = calculatop.entrySet();
      // The type is fetched from the cache by its fixed index and shared by every row.
      IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(101);
      List<Indicators> indicatorsList = new ArrayList<>();
      for (Map.Entry<Subsystem, String> e : entrySet) {
        Subsystem ss = e.getKey();
        Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
        String value = e.getValue();
        Indicators ind = new Indicators();
        ind.setIdIndicatorType(it);
        ind.setIdSubsystem(subs);
        // No indicator parameter and no desde value are set on these rows, unlike the CKPI rows.
        ind.setIdIndicatorParameter(null);
        ind.setIdReport(reports);
        ind.setIndicatorValue(value);
        indicatorsList.add(ind);
      }

      // Uses persistIndicatorBatch, which differs from the CKPI path's persistCkpiIndicatorsBatch.
      fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
    } catch (NoResultException noResult) {
      // NoResultException is wrapped the same way as any other exception.
      throw new ReportRunTimeException(noResult);
    } catch (Exception ex) {
      throw new ReportRunTimeException(ex);
    }

  }

  /**
   * Form of the callers that hold an IInterval: the same rows, over a copy of it as Interval.
   */
  public void calculateAndSaveNew(CalculatorCache calculatorCache, Chains chains,
                                  Chain chain, IInterval interval, Reports reports) {
    // The Interval constructor turns the IInterval into the concrete type that the other overload
    // requires.
    calculateAndSaveNew(calculatorCache, chains, chain, new Interval(interval), reports);
  }

}
