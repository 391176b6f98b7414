/*
 * Turns jack-knife results into per-subsystem indicators holding a count ("n") and an MTTR value.
 * calculateAndSave runs calculate, which reads the map from JackKnifeCalculator.disp. It builds
 * one Indicators row per entry, using the type the cache returns for index 95 and a JSON text
 * built by hand, and persists all rows in one batch. calculateVisitor and calculateDosFor build
 * rows of the same shape by running a metric over the root subsystem and the subsystems below it,
 * and the three test methods time one builder each. calculateJson and jackKnifeRAC return the
 * figures as JSON-bound objects instead of saving them, with jackKnifeRAC filtering them to a list
 * of equipments.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.JackKnifeIndicators;
import cl.cgs.engine.json.JackKnifeRAC;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.jackknife.DispData;
import cl.cgs.rmes.calculators.jackknife.JackKnifeCalculator;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparable;
import cl.cgs.rmes.calculators.jackknife.JackKnifeComparableSubsystem;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.ide.treeTableRefactor.model.TTSsModel;
import cl.cgs.rmes.properties.Configuration;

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

@Stateless
@LocalBean
public class JackKnifeReportCalculator {

    /**
     * Shared by every instance of the bean; used for the start message in calculateAndSave and the
     * debug timings of the test methods.
     */
    private static final transient ILogger LOG = new LoggerWrapper(JackKnifeReportCalculator.class);

    /**
     * Container-injected controller; calculateAndSave hands it the complete row list in a single
     * persistIndicatorBatch call.
     */
    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Rows are built in full before anything is written, so a failure while building leaves
     * nothing persisted by this call.
     */
    public void calculateAndSave(CalculatorCache calculatorCache,Chain chain, IInterval interval, ISsPropagator propagator, Reports reports, Configuration configuration) {   
        /** Genera indicadores de acuerdo al nodo raiz del subsistema
         * Si ss tiene hijos se generara calculo en base a ellos
         * sino solo se va generar para el ss y lso parametros entrgados **/
        LOG.info("Generando indicadores: Jack Knife");
        try {
            List<Indicators> indicatorsList = calculate(configuration, propagator, chain, interval, calculatorCache, reports);
            //Gurdar lso indicadores en BD
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorsList);
        } catch (NoResultException noResult) {
            // Only NoResultException is translated here; any other runtime exception from the
            // calculator, the cache or the controller reaches the caller unchanged.
            throw new ReportRunTimeException(noResult);
        }
    }

    /**
     * Unlike calculateJson and jackKnifeRAC, this path builds JackKnifeCalculator with the
     * configuration. Rows come out in the iteration order of the returned map.
     */
    private List<Indicators> calculate(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        JackKnifeCalculator calculator = new JackKnifeCalculator(configuration);
        Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);

        Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
        List<Indicators> indicatorsList = new ArrayList<>();
        for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
            IndicatorsType it;
            // Looked up again on every pass, but with the fixed index 95, so every row gets the
            // same indicator type.
            it = calculatorCache.getIndicatorsTypeByIndex(95);
            // Every key is cast to JackKnifeComparableSubsystem; a key of any other type ends the
            // loop with a ClassCastException.
            Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
            // Links the row to the subsystem entity through the nickname, which the cache
            // resolves.
            Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
            DispData data = e.getValue();
            //Genera objeto indicador;
            Indicators ind = new Indicators();
            ind.setIdIndicatorType(it);
            ind.setIdSubsystem(subs);
            StringBuilder indicator = new StringBuilder();
            indicator.append("{\"n\":");
            // "n" is taken from getN here, whereas calculateJson and jackKnifeRAC report
            // getMcCount as the corrective-maintenance count. Double.toString always prints a
            // decimal part, so a value of 3 is written as "3.0".
            indicator.append(Double.toString(data.getN()));
            indicator.append(",\"mttr\":");
            indicator.append(String.valueOf(data.getMttr()));
            // For n = 3 and mttr = 2.5 the stored text is {"n":3.0,"mttr":2.5}.
            indicator.append("}");
            ind.setIndicatorValue(indicator.toString());
            // These rows carry no indicator parameter; the other builders in this class do the
            // same.
            ind.setIdIndicatorParameter(null);
            ind.setIdReport(reports);
            indicatorsList.add(ind);

        }
        return indicatorsList;
    }

    /**
     * All locals are final because the anonymous visitor captures them. One metric instance is
     * reused for every visited subsystem.
     */
    private List<Indicators> calculateVisitor(final Configuration configuration, final ISsPropagator propagator, Chain chain, final IInterval interval, final CalculatorCache calculatorCache, final Reports reports) {
        final List<Indicators> indicatorsList = new ArrayList<>();
        final ISsMetric metric = MetricFactory.getMetric(configuration);
        final IndicatorsType it;
        it = calculatorCache.getIndicatorsTypeByIndex(95);
        Subsystem ssRoot = chain.getRootSubsystem();
        // Rows are appended in the order preOrden visits the subsystems, starting from the chain
        // root.
        ssRoot.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem ss) {
                // getMcCount and getMttr take no subsystem, so they report what this calculate
                // call has just left in the shared metric. They must therefore be read straight
                // after it.
                metric.calculate(propagator, ss, interval);
                double mcCount = metric.getMcCount();
                double mttr = metric.getMttr();
                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                ind.setIdSubsystem(subs);
                // StringBuilder.append(double) writes the same text as String.valueOf, so the
                // value matches calculate's format except that "n" comes from the metric's count.
                StringBuilder indicator = new StringBuilder();
                indicator.append("{\"n\":");
                indicator.append(mcCount);
                indicator.append(",\"mttr\":");
                indicator.append(mttr);
                indicator.append("}");
                ind.setIndicatorValue(indicator.toString());
                ind.setIdIndicatorParameter(null);
                ind.setIdReport(reports);
                indicatorsList.add(ind);
            }
        });

        return indicatorsList;
    }

    /**
     * Computes the same rows as calculateVisitor with plain loops: first the root, then each
     * element of getChildrenAll. One metric instance is reused throughout.
     */
    private List<Indicators> calculateDosFor(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        List<Indicators> indicatorsList = new ArrayList<>();
        ISsMetric metric = MetricFactory.getMetric(configuration);
        IndicatorsType it;
        it = calculatorCache.getIndicatorsTypeByIndex(95);
        Subsystem ssRoot = chain.getRootSubsystem();
        /** Root Subsystem*/
        metric.calculate(propagator, ssRoot, interval);
        double mcCount = metric.getMcCount();
        double mttr = metric.getMttr();
        Indicators ind = new Indicators();
        ind.setIdIndicatorType(it);
        Subsystems subs = calculatorCache.getSubsystemByNick(ssRoot.getNickname());
        ind.setIdSubsystem(subs);
        StringBuilder indicator = new StringBuilder();
        indicator.append("{\"n\":");
        indicator.append(mcCount);
        indicator.append(",\"mttr\":");
        indicator.append(mttr);
        indicator.append("}");
        ind.setIndicatorValue(indicator.toString());
        ind.setIdIndicatorParameter(null);
        ind.setIdReport(reports);
        indicatorsList.add(ind);

        List<Subsystem> childrenAll = ssRoot.getChildrenAll();
        /** Sub Indicadores loop*/
        for (Subsystem subsystem : childrenAll) {
            // mcCount, mttr, ind, subs and indicator are reassigned on each pass. The metric's
            // getters again reflect only the latest calculate call.
            metric.calculate(propagator, subsystem, interval);
            mcCount = metric.getMcCount();
            mttr = metric.getMttr();
            ind = new Indicators();
            ind.setIdIndicatorType(it);
            subs = calculatorCache.getSubsystemByNick(subsystem.getNickname());
            ind.setIdSubsystem(subs);
            indicator = new StringBuilder();
            indicator.append("{\"n\":");
            indicator.append(mcCount);
            indicator.append(",\"mttr\":");
            indicator.append(mttr);
            indicator.append("}");
            ind.setIndicatorValue(indicator.toString());
            ind.setIdIndicatorParameter(null);
            ind.setIdReport(reports);
            indicatorsList.add(ind);
        }
        return indicatorsList;
    }

    /**
     * Times calculateDosFor in wall-clock milliseconds with System.currentTimeMillis, logs the
     * difference at debug level and returns the rows unchanged without persisting them.
     */
    public List<Indicators> testCalculateDosFor(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        LOG.debug("\tTESTING testCalculateDosFor");
        long start = System.currentTimeMillis();
        List<Indicators> calculate = calculateDosFor(configuration, propagator, chain, interval, calculatorCache, reports);
        long end = System.currentTimeMillis();
        long time = end - start;
        LOG.debug("\tTime:" + time);
        return calculate;

    }

    /**
     * Same timing wrapper around calculateVisitor; nothing is persisted.
     */
    public List<Indicators> testCalculateVisitor(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        LOG.debug("\tTESTING testCalculateVisitor");
        long start = System.currentTimeMillis();
        List<Indicators> calculate = calculateVisitor(configuration, propagator, chain, interval, calculatorCache, reports);
        long end = System.currentTimeMillis();
        long time = end - start;
        LOG.debug("\tTime:" + time);
        return calculate;
    }

    /**
     * Same timing wrapper around calculate, the builder that calculateAndSave uses; the rows are
     * returned but not saved.
     */
    public List<Indicators> testCalculate(Configuration configuration, ISsPropagator propagator, Chain chain, IInterval interval, CalculatorCache calculatorCache, Reports reports) {
        LOG.debug("\tTESTING testCalculate");
        long start = System.currentTimeMillis();
        List<Indicators> calculate_old = calculate(configuration, propagator, chain, interval, calculatorCache, reports);
        long end = System.currentTimeMillis();
        long time = end - start;
        LOG.debug("\tTime:" + time);
        return calculate_old;
    }

    /**
     * Maps each entry of the dispersion map to a JackKnifeIndicators holding name, nickname, MTTR
     * and the corrective count from getMcCount. The calculator is built without a configuration
     * here.
     */
    public List<JackKnifeIndicators> calculateJson(Chain chain, IInterval interval, String reportName, String indicatorName, ISsPropagator propagator) {
        List<JackKnifeIndicators> jackKnifeIndicators = new ArrayList<>();
        try {

            JackKnifeCalculator calculator = new JackKnifeCalculator();

            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);
            Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
            for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                DispData data = e.getValue();
                JackKnifeIndicators indicator = new JackKnifeIndicators();
                indicator.setName(ss.getName());
                indicator.setnickName(ss.getNickname());
                indicator.setMTTR(data.getMttr());
                indicator.setnCorrectiveMaintenance(data.getMcCount());

                jackKnifeIndicators.add(indicator);
            }

            return jackKnifeIndicators;
        } catch (NoResultException noResult) {
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /**
     * Returns JackKnifeIndicators only for equipments in the given list, computed from one disp
     * run over the whole chain. A null list throws NullPointerException before the try, so that
     * failure is not wrapped.
     */
    public JackKnifeRAC jackKnifeRAC(Chain chain, IInterval interval, List<Equipment> list,
            List<Equipment> criticalList, ISsPropagator propagator) {
        JackKnifeRAC jackKnife = new JackKnifeRAC();
        // The tree model is needed only for the single-entry expansion just below.
        TTSsModel treeModel = new TTSsModel(chain.getRootSubsystem());

        // A single entry is taken as a parent: expand it to all equipments below it
        if (list.size() == 1) {
            Subsystem ss = list.get(0);
            // Only the local parameter is reassigned; the caller's list object is not changed by
            // this step. An empty list is not expanded, so nothing matches and the result is
            // empty.
            list = treeModel.getAllEquipmentsInTreeFromParentConfiguration(ss);
        }
        List<JackKnifeIndicators> jackKnifeEquipments = new ArrayList<>();
        try {
            
            JackKnifeCalculator calculator = new JackKnifeCalculator();

            Map<JackKnifeComparable, DispData> dispMap = calculator.disp(propagator, chain, interval);
            Set<Map.Entry<JackKnifeComparable, DispData>> entrySet = dispMap.entrySet();
            for (Map.Entry<JackKnifeComparable, DispData> e : entrySet) {
                Subsystem ss = ((JackKnifeComparableSubsystem) e.getKey()).getSubsystem();
                // The && makes the cast run only for subsystems that report isEquipment.
                // Membership uses the list's contains, so it depends on how Equipment defines
                // equals.
                if(ss.isEquipment() && list.contains((Equipment) ss)){
                    DispData value1 = e.getValue();            
                    JackKnifeIndicators indicator = new JackKnifeIndicators();
                    indicator.setName(ss.getName());
                    indicator.setnickName(ss.getNickname());
                    indicator.setMTTR(value1.getMttr());
                    indicator.setnCorrectiveMaintenance(value1.getMcCount());
                    jackKnifeEquipments.add(indicator);
                }              
            }

        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }
        // Reached only when the loop completed; any failure inside the try has already been
        // rethrown as ReportRunTimeException.
        jackKnife.setJackKnifeEquipments(jackKnifeEquipments);
        return jackKnife;

    }

    public void calculateAndSaveAcumulative(Chain chain, IInterval interval, ISsPropagator propagator, Reports reports, Map<String, Indicators> indicatorJackKnife) {
        // Every call fails; no indicators are computed or saved.
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }
   
}
