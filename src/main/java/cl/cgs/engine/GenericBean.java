/*
 * Computes reliability and availability indicators for the subsystems of a Chain over the
 * intervals produced by an IIntervalCutter. It turns the results either into JSON-ready report
 * objects or into Indicators entities stored through the injected JPA controller. The report
 * methods share one path: normalize the requested name, get a calculator from CalculatorFactory,
 * run it with the propagator, chain and cutter, then walk the resulting subsystem map and read one
 * value per subsystem, matching PluginIndicator and ordered interval. The historic path instead
 * builds a GenericBeanHistoricCalculator for a fixed indicator pair, hands the walk from the root
 * subsystem to the injected indicators creator, and persists the rows in one batch, while the
 * accumulative path appends new values to existing Indicators rows and merges each one. Working
 * data lives in locals; the fields hold only the logger, a session context and container-provided
 * collaborators.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.exceptions.ReportRunTimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.json.AUUERAC;
import cl.cgs.engine.json.DisponibilidadSistemica;
import cl.cgs.engine.json.HistoricJson;
import cl.cgs.engine.json.HistoricSubsystems;
import cl.cgs.engine.json.IndicatorsJson;
import cl.cgs.engine.json.IndicatorsMeanTimes;
import cl.cgs.engine.json.MTListRAC;
import cl.cgs.engine.json.MeanTimesRAC;
import cl.cgs.engine.json.SubsystemsJson;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.interfaces.CalculatorFactory;
import cl.cgs.rmes.calculators.interfaces.ICalculatorInterface;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Equipment;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.ex.VisitException;
import cl.cgs.rmes.historicCore.indicator.CpCount;
import cl.cgs.rmes.historicCore.indicator.CpTime;
import cl.cgs.rmes.historicCore.indicator.DaabCount;
import cl.cgs.rmes.historicCore.indicator.DaabTime;
import cl.cgs.rmes.historicCore.indicator.DaarCount;
import cl.cgs.rmes.historicCore.indicator.DaarTime;
import cl.cgs.rmes.historicCore.indicator.DceCount;
import cl.cgs.rmes.historicCore.indicator.DceTime;
import cl.cgs.rmes.historicCore.indicator.DdlCount;
import cl.cgs.rmes.historicCore.indicator.DdlTime;
import cl.cgs.rmes.historicCore.indicator.DoCount;
import cl.cgs.rmes.historicCore.indicator.DoTime;
import cl.cgs.rmes.historicCore.indicator.DonpCount;
import cl.cgs.rmes.historicCore.indicator.DonpTime;
import cl.cgs.rmes.historicCore.indicator.EffCount;
import cl.cgs.rmes.historicCore.indicator.EffTime;
import cl.cgs.rmes.historicCore.indicator.McCount;
import cl.cgs.rmes.historicCore.indicator.McTime;
import cl.cgs.rmes.historicCore.indicator.McaCount;
import cl.cgs.rmes.historicCore.indicator.McaTime;
import cl.cgs.rmes.historicCore.indicator.McctrlCount;
import cl.cgs.rmes.historicCore.indicator.McctrlTime;
import cl.cgs.rmes.historicCore.indicator.MceCount;
import cl.cgs.rmes.historicCore.indicator.MceTime;
import cl.cgs.rmes.historicCore.indicator.McgCount;
import cl.cgs.rmes.historicCore.indicator.McgTime;
import cl.cgs.rmes.historicCore.indicator.MchCount;
import cl.cgs.rmes.historicCore.indicator.MchTime;
import cl.cgs.rmes.historicCore.indicator.MciCount;
import cl.cgs.rmes.historicCore.indicator.MciTime;
import cl.cgs.rmes.historicCore.indicator.MclCount;
import cl.cgs.rmes.historicCore.indicator.MclTime;
import cl.cgs.rmes.historicCore.indicator.McmCount;
import cl.cgs.rmes.historicCore.indicator.McmTime;
import cl.cgs.rmes.historicCore.indicator.McrCount;
import cl.cgs.rmes.historicCore.indicator.McrTime;
import cl.cgs.rmes.historicCore.indicator.McrfCount;
import cl.cgs.rmes.historicCore.indicator.McrfTime;
import cl.cgs.rmes.historicCore.indicator.McvCount;
import cl.cgs.rmes.historicCore.indicator.McvTime;
import cl.cgs.rmes.historicCore.indicator.MoCount;
import cl.cgs.rmes.historicCore.indicator.MoTime;
import cl.cgs.rmes.historicCore.indicator.MpCount;
import cl.cgs.rmes.historicCore.indicator.MpTime;
import cl.cgs.rmes.historicCore.indicator.MpcCount;
import cl.cgs.rmes.historicCore.indicator.MpcTime;
import cl.cgs.rmes.historicCore.indicator.MpoCount;
import cl.cgs.rmes.historicCore.indicator.MpoTime;
import cl.cgs.rmes.historicCore.indicator.OnpCount;
import cl.cgs.rmes.historicCore.indicator.OnpTime;
import cl.cgs.rmes.historicCore.indicator.PppCount;
import cl.cgs.rmes.historicCore.indicator.PppTime;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodData;
import cl.cgs.rmes.plugins.calculator.PluginCalculatorPeriodManager;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.server.GenericBeanHistoricCalculator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;

/**
 * Stateless and exposed as a no-interface local bean, so the container may hand any pooled
 * instance to any caller; per-call data has to stay in locals rather than fields.
 */
@Stateless
@LocalBean
public class GenericBean {

    /**
     * One logger shared by every instance of the bean, used for progress and timing messages.
     */
    private static final transient ILogger LOG = new LoggerWrapper(GenericBean.class);
    private SessionContext context;
    /**
     * Injected by bean name; setGenericBeanIndicatorsCreator can replace it from the same package,
     * so getIndicatorsList can run against a substitute creator.
     */
    @EJB(beanName = "GenericBeanIndicatorsCreator")
    private IGenericBeanIndicatorsCreator genericBeanIndicatorsCreator;
    /**
     * Receives this bean's writes: a single persistIndicatorBatch in calculateAndSaveHistoric and
     * one merge per subsystem in calculateAndSaveNewAcumulativeSingleIndicator.
     */
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    private EntityManager em;

    /*
     * Obtiene y da formato a los datos de un indicador de entrada calculado a traves del plugin calculator.
     * Las variables desde y hasta no son utilizadas.
     */
    public List<HistoricSubsystems> calculateNewJson(int idPlanta, Date desde, Date hasta, Chain chain, IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName, String indicatorName, ISsPropagator propagator) {

        // The name may arrive in any case and is mapped to the key the calculator factory expects:
        // "utilizacionEfectiva" becomes "UTILIZACIONEFECTIVA" and then "Utilización Efectiva". Any
        // name other than the three handled below is passed on uppercased, e.g. "mtbf" reaches the
        // factory as "MTBF". A null name fails with a NullPointerException at toUpperCase, before
        // the try, so it is not wrapped in ReportRunTimeException.
        System.out.println(indicatorName);
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if (("UTILIZACION").equals(indicatorName)) {
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        } else if (("UTILIZACIONEFECTIVA").equals(indicatorName)) {
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        } else if (("DISPONIBILIDAD").equals(indicatorName)) {
            indicatorName = "Disponibilidad";
        }
        // Stays empty, and is returned empty, when the calculator covers no subsystem or no
        // subsystem has an indicator with the normalized name.
        List<HistoricSubsystems> subsystemsList = new ArrayList<HistoricSubsystems>();
        try {
            // The calculator computes every indicator it owns for every subsystem it covers; the
            // rest of the method only selects and formats values from that result.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
            // Both lists are ordered; the interval order fixes the order of values in each
            // subsystem's output string.
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            // The factory was queried with the unaccented key, but indicators are matched by the
            // accented name. The rename therefore has to happen after getCalculator and before the
            // matching loop; otherwise no indicator would match and no subsystem would be
            // returned.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            // One candidate HistoricSubsystems per map entry, visited in the entry set's iteration
            // order as defined by the map the plugin data returns.
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();

                HistoricSubsystems subsJson = new HistoricSubsystems();
                List<Double> indicatorsList = new ArrayList<Double>();
                // Collects each value followed by a comma and is never trimmed: values 0.5 and
                // 0.75 give "0.5,0.75,". A matching subsystem with no intervals gets an empty
                // string.
                String test = "";
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());
                // Because of the break, only the first indicator whose name equals the normalized
                // name is used; a subsystem for which none matches is left out of the result.
                for (int i = 0; i < indList.size(); i++) {

                    PluginIndicator pi = indList.get(i);

                    if (pi.getName().equals(indicatorName)) {

                        for (int j = 0; j < intvList.size(); j++) {

                            IInterval intv = intvList.get(j);

                            // Value read from the plugin data for this subsystem, indicator and
                            // interval, appended in interval order.
                            double value = pluginData.getValue(ss, pi, intv);
                            String.valueOf(value);
                            HistoricJson indicator = new HistoricJson();
                            indicator.setIndicatorValue(value);
                            test = test + value + ",";
                            indicatorsList.add(value);
                        }

                        subsJson.setValuesString(test);
                        // Added only inside the match, so every returned subsystem has its values
                        // string set.
                        subsystemsList.add(subsJson);
                        break;
                    }
                }

            }

            return subsystemsList;
        } catch (NoResultException noResult) {
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    /*
     * Se obtienen los indicadores meanTimes que necesitare, estos vienen dados por un array de Strings (param indicators en entrada)
     * se aplica el formato intervalo-valor de los indicadores y se agregan los indicadores para cada uno de los subsistemas criticos
     * se itera por el dataEntrySet y se verifica si cada subsystem esta en la lista de criticos, si lo esta se forman los new objetc necesarios para el json.
     * por ultimo se setea la correspondiente lista al objeto MeanTimesRAC, que es el objeto retornado.
     */
    public MeanTimesRAC meanTimesRAC(int idPlanta, Chain chain, IIntervalCutter icutter, int metricsByPeriod, String metric, List<Equipment> listCritical, String[] indicators, ISsPropagator propagator) {
        MeanTimesRAC meanTimes = new MeanTimesRAC();
        List<MTListRAC> top3MeanTimes = new ArrayList<MTListRAC>();
        try {
            // Always runs the MTBF calculator; the names in indicators only choose which of its
            // indicators fill the first and second lists.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("MTBF");
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();
                // Membership is decided by contains, that is by equals between the Equipment
                // elements and the Subsystem key; subsystems not in listCritical are skipped.
                if (listCritical.contains(ss)) {
                    MTListRAC top3MT = new MTListRAC();
                    // Both lists are created once per subsystem, outside the indicator loop, so
                    // two indicators in indList with the same name would append their values to
                    // the same list.
                    List<IndicatorsMeanTimes> availListTOP3 = new ArrayList<IndicatorsMeanTimes>();
                    List<IndicatorsMeanTimes> UEListTOP3 = new ArrayList<IndicatorsMeanTimes>();
                    top3MT.setName(ss.getName());
                    top3MT.setNickName(ss.getNickname());
                    for (int i = 0; i < indList.size(); i++) {
                        PluginIndicator pi = indList.get(i);

                        // indicators must hold at least one name: an empty array throws
                        // ArrayIndexOutOfBoundsException here, wrapped as ReportRunTimeException,
                        // as soon as a critical subsystem reaches its first indicator. Because of
                        // the else-if, an indicator whose name equals both entries only fills the
                        // first list.
                        if (pi.getName().equals(indicators[0])) {
                            for (int j = 0; j < intvList.size(); j++) {

                                IInterval intv = intvList.get(j);
                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pi);
                                availListTOP3.add(indicator);
                            }
                            top3MT.setFirstIndicator(availListTOP3);
                        } else if (indicators.length > 1 && pi.getName().equals(indicators[1])) {
                            for (int j = 0; j < intvList.size(); j++) {
                                IInterval intv = intvList.get(j);

                                IndicatorsMeanTimes indicator = newIndicatorMeanTime(ss, intv, pluginData, pi);
                                UEListTOP3.add(indicator);
                            }
                            top3MT.setSecondIndicator(UEListTOP3);
                        }
                    }

                    // A critical subsystem is added even when none of its indicators matched, in
                    // which case neither setter was called on it.
                    top3MeanTimes.add(top3MT);
                }

            }
        } catch (NoResultException noResult) {
            noResult.printStackTrace();
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

        // Reached only when the try completes without throwing; the list is empty when no critical
        // subsystem was in the calculator result.
        meanTimes.setMeanTimesTOP3(top3MeanTimes);
        return meanTimes;
    }

    /*
     * A partir de un intervalo se obtienen la fecha desde y hasta y el valor del indicador calculado con el plugincalculator.
     * con estos datos se genera un new IndicatorsJson (clase serializable a json) y se retorna.
     */
    public IndicatorsJson newIndicator(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pi) {

        // Pairs the value for this subsystem, indicator and interval with the interval's bounds,
        // formatted as two-digit day, two-digit month and four-digit year in the JVM's default
        // time zone.
        double value = pluginData.getValue(ss, pi, intv);
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between concurrent calls to this bean.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        IndicatorsJson indicator = new IndicatorsJson();
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);
        return indicator;

    }

    /*
     * A partir de un intervalo se obtienen la fecha desde y hasta y el valor del indicador calculado con el plugincalculator
     * con estos datos, y el nombre del indicador, genera un new IndicatorsMeanTimes y se retorna.
     */
    public IndicatorsMeanTimes newIndicatorMeanTime(Subsystem ss, IInterval intv, PluginCalculatorPeriodData pluginData, PluginIndicator pi) {

        // Same value and dd/MM/yyyy bounds as newIndicator.
        double value = pluginData.getValue(ss, pi, intv);
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

        IndicatorsMeanTimes indicator = new IndicatorsMeanTimes();
        indicator.setDesde(df.format(intv.getFromAsDate()));
        indicator.setHasta(df.format(intv.getToAsDate()));
        indicator.setIndicatorValue(value);
        // Tags each entry with the indicator's name, so a consumer can tell which entry of
        // meanTimesRAC's indicators array produced it.
        indicator.setIdIndicator(pi.getName());
        return indicator;

    }

    /*
     * Se obtienen los indicadores Disponibilidad y UE
     * se aplica el formato intervalo-valor de los indicadores y se agregan los indicadores para los subsistemas de la lista y los criticos
     * se itera por el dataEntrySet y se verifica si cada subsystem esta en cada lista, si lo esta se forman los new objetc necesarios para el json.
     * por ultimo se setea la correspondiente lista al objetc DisponibilidadSistemica, que es el objeto retornado.
     */
    public DisponibilidadSistemica calculateAUUEJsonRAC(int idPlanta, Chain chain, IIntervalCutter icutter, int metricsByPeriod, String metric, List<Subsystem> subsystemList, List<Equipment> listCritical, ISsPropagator propagator) {
        // The result object is filled only through the setters called inside the loop; on any
        // exception it is discarded because the method throws.
        DisponibilidadSistemica AUUE = new DisponibilidadSistemica();
        List<AUUERAC> disponibilidadConf = new ArrayList<AUUERAC>();
        List<AUUERAC> top3Disponibilidad = new ArrayList<AUUERAC>();
        try {

            // Runs the Disponibilidad calculator and copies only its indicators named exactly
            // "Disponibilidad" or "Utilización Efectiva"; any other indicator it returns is
            // ignored.
            ICalculatorInterface calculator = CalculatorFactory.getCalculator("Disponibilidad");
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();

            // A subsystem may appear in both subsystemList and listCritical; it then gets two
            // separate AUUERAC objects, one per output list, each with its own value lists.
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();
                // Membership uses contains, i.e. equals of each element against the Subsystem key.
                if (subsystemList.contains(ss)) {
                    AUUERAC sysAvail = new AUUERAC();

                    List<IndicatorsJson> availList = new ArrayList<IndicatorsJson>();
                    List<IndicatorsJson> UEList = new ArrayList<IndicatorsJson>();

                    sysAvail.setName(ss.getName());
                    sysAvail.setNickName(ss.getNickname());

                    for (int i = 0; i < indList.size(); i++) {
                        PluginIndicator pi = indList.get(i);
                        if (pi.getName().equals("Disponibilidad")) {
                            for (int j = 0; j < intvList.size(); j++) {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pi);
                                availList.add(indicator);
                            }
                            sysAvail.setAvailList(availList);
                        } else if (pi.getName().equals("Utilización Efectiva")) {
                            for (int j = 0; j < intvList.size(); j++) {
                                IInterval intv = intvList.get(j);

                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pi);
                                UEList.add(indicator);
                            }
                            sysAvail.setUEList(UEList);
                        }
                    }
                    // setAvail is called again after each addition with the same list, so the
                    // final object holds every matching subsystem. If none matches, setAvail is
                    // never called and that field keeps whatever DisponibilidadSistemica starts
                    // with.
                    disponibilidadConf.add(sysAvail);
                    AUUE.setAvail(disponibilidadConf);

                }

                // A separate test, not an else, so a subsystem in both lists is written to both
                // outputs.
                if (listCritical.contains(ss)) {
                    AUUERAC top3Avail = new AUUERAC();
                    List<IndicatorsJson> availListTOP3 = new ArrayList<IndicatorsJson>();
                    List<IndicatorsJson> UEListTOP3 = new ArrayList<IndicatorsJson>();
                    top3Avail.setName(ss.getName());
                    top3Avail.setNickName(ss.getNickname());
                    for (int i = 0; i < indList.size(); i++) {
                        PluginIndicator pi = indList.get(i);
                        if (pi.getName().equals("Disponibilidad")) {
                            for (int j = 0; j < intvList.size(); j++) {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pi);
                                availListTOP3.add(indicator);
                            }
                            top3Avail.setAvailList(availListTOP3);
                        } else if (pi.getName().equals("Utilización Efectiva")) {
                            for (int j = 0; j < intvList.size(); j++) {
                                IInterval intv = intvList.get(j);
                                IndicatorsJson indicator = newIndicator(ss, intv, pluginData, pi);
                                UEListTOP3.add(indicator);
                            }
                            top3Avail.setUEList(UEListTOP3);
                        }
                    }

                    top3Disponibilidad.add(top3Avail);
                    // Same pattern as setAvail: never called when no subsystem in the result is
                    // critical.
                    AUUE.setAvailUETOP3(top3Disponibilidad);
                }

            }

        } catch (NoResultException noResult) {
            // Unlike calculateNewJson and meanTimesRAC, the NoResultException is wrapped here
            // without printing its stack trace.
            throw new ReportRunTimeException(noResult);
        } catch (Exception ex) {
            throw new ReportRunTimeException(ex);
        }

        return AUUE;
    }

    /**
     * Delegates with a null filter, so rows for every subsystem are persisted.
     */
    public void calculateAndSaveHistoric(CalculatorCache calculatorCache, Chains chains, Chain chain, IIntervalCutter icutter, ISsPropagator propagator, Reports reports, IndicatorsParameters indp, Configuration configuration) {
        calculateAndSaveHistoric(null, calculatorCache, chains, chain, icutter, propagator, reports, indp, configuration);
    }

    /**
     * Same rows, stored only for the subsystems whose nickname is in elementsToPersist (null:
     * every subsystem).
     */
    public void calculateAndSaveHistoric(List<String> elementsToPersist, CalculatorCache calculatorCache, Chains chains, Chain chain, IIntervalCutter icutter, ISsPropagator propagator, Reports reports, IndicatorsParameters indp, Configuration configuration) {

        // The indicator pair is fixed here; callers cannot choose other indicators for the
        // historic rows.
        List<PluginIndicator> indicatorList = GenericBeanHistoricCalculator.getList(new String[]{"MTBF", "Disponibilidad"});
        // Intervals come straight from the cutter, not from a calculator's ordered list, so the
        // stored values follow the cutter's interval order.
        List<IInterval> intervalList = icutter.getIntervalList();
        GenericBeanHistoricCalculator calc = new GenericBeanHistoricCalculator(propagator, indicatorList, intervalList, configuration);

        // Every row is built first and filtering only trims the finished list, so the calculation
        // cost is the same with or without a filter.
        List<Indicators> indicatorEntityList = getIndicatorsList(chain, calc, calculatorCache, indicatorList, indp, reports, intervalList);
        // With a filter, a row is kept only if it has a subsystem whose nickname is listed: ["A"]
        // keeps rows for nickname "A" and drops rows with a null subsystem. An empty filter drops
        // every row, so an empty batch is passed on.
        if (elementsToPersist != null) {
            Iterator<Indicators> it = indicatorEntityList.iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing from the list inside a for-each loop would raise; the list is an ArrayList
            // built by getIndicatorsList, so remove is supported.
            while (it.hasNext()) {
                Indicators ind = it.next();
                if (ind.getIdSubsystem() == null || !elementsToPersist.contains(ind.getIdSubsystem().getNickname())) {
                    it.remove();
                }
            }
        }
        // Logs the full cut interval so each batch can be matched to its period in the logs.
        LOG.info("\tIniciando persistIndicatorBatch desde: " + icutter.getFullInterval().getFromAsDate() + " hasta: " + icutter.getFullInterval().getToAsDate());
        // All remaining rows go to the controller in a single call, only after the list is
        // complete and filtered.
        fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorEntityList);
        LOG.info("\tpersistIndicatorBatch terminada");

    }

    /**
     * The creator fills the list passed to it, starting from the chain's root subsystem, and that
     * same list is returned.
     */
    private List<Indicators> getIndicatorsList(Chain chain, GenericBeanHistoricCalculator calc, CalculatorCache calculatorCache, List<PluginIndicator> pluginIndicatorList, IndicatorsParameters indp, Reports reports, List<IInterval> intervalList) {
        List<Indicators> indicatorEntityList = new ArrayList<Indicators>();
        Subsystem root = chain.getRootSubsystem();

        genericBeanIndicatorsCreator.createIndicatorsList(root, indicatorEntityList, calc, calculatorCache, reports, pluginIndicatorList, indp, intervalList);

        return indicatorEntityList;
    }

    /**
     * Each call builds a new list of 52 PluginIndicator wrappers around singletons obtained
     * through getInstance. For each of 26 prefixes it adds the Count entry, then the Time entry,
     * each named after its singleton and given a fixed integer as the third constructor argument.
     * Reordering the adds changes the order any caller iterates in.
     */
    public List<PluginIndicator> getRawPluginIndicatorList() {
        List<PluginIndicator> list = new ArrayList<PluginIndicator>();
        McCount mcCount = McCount.getInstance();
        PluginIndicator mcCountPi = new PluginIndicator(mcCount.getName(), mcCount, 13);
        list.add(mcCountPi);
        McTime mcTime = McTime.getInstance();
        PluginIndicator mcTimePi = new PluginIndicator(mcTime.getName(), mcTime, 14);
        list.add(mcTimePi);
        MpCount mpCount = MpCount.getInstance();
        PluginIndicator mpCountPi = new PluginIndicator(mpCount.getName(), mpCount, 21);
        list.add(mpCountPi);
        MpTime mpTime = MpTime.getInstance();
        PluginIndicator mpTimePi = new PluginIndicator(mpTime.getName(), mpTime, 22);
        list.add(mpTimePi);
        DoCount doCount = DoCount.getInstance();
        PluginIndicator doCountPi = new PluginIndicator(doCount.getName(), doCount, 6);
        list.add(doCountPi);
        DoTime doTime = DoTime.getInstance();
        PluginIndicator doTimePi = new PluginIndicator(doTime.getName(), doTime, 7);
        list.add(doTimePi);
        DonpCount donpCount = DonpCount.getInstance();
        PluginIndicator donpCountPi = new PluginIndicator(donpCount.getName(), donpCount, 8);
        list.add(donpCountPi);
        DonpTime donpTime = DonpTime.getInstance();
        PluginIndicator donpTimePi = new PluginIndicator(donpTime.getName(), donpTime, 9);
        list.add(donpTimePi);
        // The integers follow neither list order nor a Count-below-Time rule: this Count entry
        // gets 135 while its Time entry gets 128, and the Mpo pair further down gets 51 and 50.
        DaabCount daabCount = DaabCount.getInstance();
        PluginIndicator daabCountPi = new PluginIndicator(daabCount.getName(), daabCount, 135);
        list.add(daabCountPi);
        DaabTime daabTime = DaabTime.getInstance();
        PluginIndicator daabTimePi = new PluginIndicator(daabTime.getName(), daabTime, 128);
        list.add(daabTimePi);
        DaarCount daarCount = DaarCount.getInstance();
        PluginIndicator daarCountPi = new PluginIndicator(daarCount.getName(), daarCount, 136);
        list.add(daarCountPi);
        DaarTime daarTime = DaarTime.getInstance();
        PluginIndicator daarTimePi = new PluginIndicator(daarTime.getName(), daarTime, 129);
        list.add(daarTimePi);
        MpcCount mpcCount = MpcCount.getInstance();
        PluginIndicator mpcCountPi = new PluginIndicator(mpcCount.getName(), mpcCount, 80);
        list.add(mpcCountPi);
        MpcTime mpcTime = MpcTime.getInstance();
        PluginIndicator mpcTimePi = new PluginIndicator(mpcTime.getName(), mpcTime, 81);
        list.add(mpcTimePi);
        MoCount moCount = MoCount.getInstance();
        PluginIndicator moCountPi = new PluginIndicator(moCount.getName(), moCount, 82);
        list.add(moCountPi);
        MoTime moTime = MoTime.getInstance();
        PluginIndicator moTimePi = new PluginIndicator(moTime.getName(), moTime, 83);
        list.add(moTimePi);
        EffCount effCount = EffCount.getInstance();
        PluginIndicator effCountPi = new PluginIndicator(effCount.getName(), effCount, 140);
        list.add(effCountPi);
        EffTime effTime = EffTime.getInstance();
        PluginIndicator effTimePi = new PluginIndicator(effTime.getName(), effTime, 133);
        list.add(effTimePi);
        DceCount dceCount = DceCount.getInstance();
        PluginIndicator dceCountPi = new PluginIndicator(dceCount.getName(), dceCount, 2);
        list.add(dceCountPi);
        DceTime dceTime = DceTime.getInstance();
        PluginIndicator dceTimePi = new PluginIndicator(dceTime.getName(), dceTime, 3);
        list.add(dceTimePi);
        McaCount mcaCount = McaCount.getInstance();
        PluginIndicator mcaCountPi = new PluginIndicator(mcaCount.getName(), mcaCount, 86);
        list.add(mcaCountPi);
        McaTime mcaTime = McaTime.getInstance();
        PluginIndicator mcaTimePi = new PluginIndicator(mcaTime.getName(), mcaTime, 87);
        list.add(mcaTimePi);
        DdlCount ddlCount = DdlCount.getInstance();
        PluginIndicator ddlCountPi = new PluginIndicator(ddlCount.getName(), ddlCount, 4);
        list.add(ddlCountPi);
        DdlTime ddlTime = DdlTime.getInstance();
        PluginIndicator ddlTimePi = new PluginIndicator(ddlTime.getName(), ddlTime, 5);
        list.add(ddlTimePi);
        MpoCount mpoCount = MpoCount.getInstance();
        PluginIndicator mpoCountPi = new PluginIndicator(mpoCount.getName(), mpoCount, 51);
        list.add(mpoCountPi);
        MpoTime mpoTime = MpoTime.getInstance();
        PluginIndicator mpoTimePi = new PluginIndicator(mpoTime.getName(), mpoTime, 50);
        list.add(mpoTimePi);
        CpCount cpCount = CpCount.getInstance();
        PluginIndicator cpCountPi = new PluginIndicator(cpCount.getName(), cpCount, 58);
        list.add(cpCountPi);
        CpTime cpTime = CpTime.getInstance();
        PluginIndicator cpTimePi = new PluginIndicator(cpTime.getName(), cpTime, 57);
        list.add(cpTimePi);
        OnpCount onpCount = OnpCount.getInstance();
        PluginIndicator onpCountPi = new PluginIndicator(onpCount.getName(), onpCount, 141);
        list.add(onpCountPi);
        OnpTime onpTime = OnpTime.getInstance();
        PluginIndicator onpTimePi = new PluginIndicator(onpTime.getName(), onpTime, 134);
        list.add(onpTimePi);
        PppCount pppCount = PppCount.getInstance();
        PluginIndicator pppCountPi = new PluginIndicator(pppCount.getName(), pppCount, 49);
        list.add(pppCountPi);
        PppTime pppTime = PppTime.getInstance();
        PluginIndicator pppTimePi = new PluginIndicator(pppTime.getName(), pppTime, 48);
        list.add(pppTimePi);
        McmCount mcmCount = McmCount.getInstance();
        PluginIndicator mcmCountPi = new PluginIndicator(mcmCount.getName(), mcmCount, 19);
        list.add(mcmCountPi);
        McmTime mcmTime = McmTime.getInstance();
        PluginIndicator mcmTimePi = new PluginIndicator(mcmTime.getName(), mcmTime, 20);
        list.add(mcmTimePi);
        MceCount mceCount = MceCount.getInstance();
        PluginIndicator mceCountPi = new PluginIndicator(mceCount.getName(), mceCount, 15);
        list.add(mceCountPi);
        MceTime mceTime = MceTime.getInstance();
        PluginIndicator mceTimePi = new PluginIndicator(mceTime.getName(), mceTime, 16);
        list.add(mceTimePi);
        MciCount mciCount = MciCount.getInstance();
        PluginIndicator mciCountPi = new PluginIndicator(mciCount.getName(), mciCount, 17);
        list.add(mciCountPi);
        MciTime mciTime = MciTime.getInstance();
        PluginIndicator mciTimePi = new PluginIndicator(mciTime.getName(), mciTime, 18);
        list.add(mciTimePi);
        McctrlCount mcctrlCount = McctrlCount.getInstance();
        PluginIndicator mcctrlCountPi = new PluginIndicator(mcctrlCount.getName(), mcctrlCount, 34);
        list.add(mcctrlCountPi);
        McctrlTime mcctrlTime = McctrlTime.getInstance();
        PluginIndicator mcctrlTimePi = new PluginIndicator(mcctrlTime.getName(), mcctrlTime, 35);
        list.add(mcctrlTimePi);
        MclCount mclCount = MclCount.getInstance();
        PluginIndicator mclCountPi = new PluginIndicator(mclCount.getName(), mclCount, 36);
        list.add(mclCountPi);
        MclTime mclTime = MclTime.getInstance();
        PluginIndicator mclTimePi = new PluginIndicator(mclTime.getName(), mclTime, 37);
        list.add(mclTimePi);
        MchCount mchCount = MchCount.getInstance();
        PluginIndicator mchCountPi = new PluginIndicator(mchCount.getName(), mchCount, 38);
        list.add(mchCountPi);
        MchTime mchTime = MchTime.getInstance();
        PluginIndicator mchTimePi = new PluginIndicator(mchTime.getName(), mchTime, 39);
        list.add(mchTimePi);
        McvCount mcvCount = McvCount.getInstance();
        PluginIndicator mcvCountPi = new PluginIndicator(mcvCount.getName(), mcvCount, 40);
        list.add(mcvCountPi);
        McvTime mcvTime = McvTime.getInstance();
        PluginIndicator mcvTimePi = new PluginIndicator(mcvTime.getName(), mcvTime, 41);
        list.add(mcvTimePi);
        McrCount mcrCount = McrCount.getInstance();
        PluginIndicator mcrCountPi = new PluginIndicator(mcrCount.getName(), mcrCount, 42);
        list.add(mcrCountPi);
        McrTime mcrTime = McrTime.getInstance();
        PluginIndicator mcrTimePi = new PluginIndicator(mcrTime.getName(), mcrTime, 43);
        list.add(mcrTimePi);
        McrfCount mcrfCount = McrfCount.getInstance();
        PluginIndicator mcrfCountPi = new PluginIndicator(mcrfCount.getName(), mcrfCount, 44);
        list.add(mcrfCountPi);
        McrfTime mcrfTime = McrfTime.getInstance();
        PluginIndicator mcrfTimePi = new PluginIndicator(mcrfTime.getName(), mcrfTime, 45);
        list.add(mcrfTimePi);
        McgCount mcgCount = McgCount.getInstance();
        PluginIndicator mcgCountPi = new PluginIndicator(mcgCount.getName(), mcgCount, 46);
        list.add(mcgCountPi);
        McgTime mcgTime = McgTime.getInstance();
        PluginIndicator mcgTimePi = new PluginIndicator(mcgTime.getName(), mcgTime, 47);
        list.add(mcgTimePi);
        return list;
    }

    /**
     * Walks the chain's subsystems in pre-order with an anonymous visitor and builds one row per
     * subsystem and per plugin indicator that has a cached IndicatorsType. The parameters are
     * final because the anonymous visitor captures them.
     */
    private List<Indicators> getIndicatorsListOld(Chain chain, final GenericBeanHistoricCalculator calc, final CalculatorCache calculatorCache, final List<PluginIndicator> pluginIndicatorList, final IndicatorsParameters indp, final Reports reports, final List<IInterval> intervalList) {
        final List<Indicators> indicatorEntityList = new ArrayList<Indicators>();

        chain.getRootSubsystem().preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem ss) {
                // The returned matrix is read as data[interval][indicator]: row j for the j-th
                // entry of intervalList, column i for the i-th entry of pluginIndicatorList. It
                // must have at least that many rows and columns, or the reads below throw
                // ArrayIndexOutOfBoundsException.
                final double[][] data = calc.calculate(ss);
                // Looked up by nickname; whatever the cache returns, null included, is stored as
                // the row's subsystem.
                Subsystems subs = calculatorCache.getSubsystemByNick(ss.getNickname());
                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // Indicators whose index has no cached type are skipped, so a subsystem can
                    // yield fewer rows than there are plugin indicators.
                    if (it != null) {
                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indp);
                        ind.setIdReport(reports);
                        StringBuilder indicators = new StringBuilder();
                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            indicators.append(value);
                            indicators.append(",");
                        }
                        // Drops the trailing comma: values 1.0 and 2.5 build "1.0,2.5," and are
                        // stored as "1.0,2.5". With no intervals the builder is empty and an empty
                        // string is stored.
                        int length = indicators.length();
                        if (length > 0) {
                            indicators.replace(length - 1, length, "");
                        }
                        ind.setIndicatorValue(indicators.toString());
                        indicatorEntityList.add(ind);
                    }
                }
            }
        });
        return indicatorEntityList;
    }

    /**
     * Package-private harness that runs getIndicatorsList with the given arguments and logs its
     * elapsed wall-clock milliseconds at debug level, so it can be timed against
     * getIndicatorsListOld on the same input.
     */
    List<Indicators> testGetIndicatorsList(Chain chain, GenericBeanHistoricCalculator calc, CalculatorCache calculatorCache, List<PluginIndicator> indicatorList, IndicatorsParameters indp, Reports reports, List<IInterval> intervalList) {
        LOG.debug("\tTESTING testGetIndicatorsList");
        long start = System.currentTimeMillis();
        List<Indicators> indicatorsList = getIndicatorsList(chain, calc, calculatorCache, indicatorList, indp, reports, intervalList);
        long end = System.currentTimeMillis();
        long time = end - start;
        LOG.debug("\tTime:" + time);
        return indicatorsList;
    }

    /**
     * Same timing harness for the visitor-based getIndicatorsListOld, taking the same arguments as
     * testGetIndicatorsList.
     */
    List<Indicators> testGetIndicatorsListOld(Chain chain, GenericBeanHistoricCalculator calc, CalculatorCache calculatorCache, List<PluginIndicator> indicatorList, IndicatorsParameters indp, Reports reports, List<IInterval> intervalList) {
        LOG.debug("\tTESTING testGetIndicatorsListOld");
        long start = System.currentTimeMillis();
        List<Indicators> indicatorsList = getIndicatorsListOld(chain, calc, calculatorCache, indicatorList, indp, reports, intervalList);
        long end = System.currentTimeMillis();
        long time = end - start;
        LOG.debug("\tTime:" + time);
        return indicatorsList;
    }

    /**
     * Package-private so code in this package can swap in another creator without the container;
     * the replacement is used by every later call on this bean instance.
     */
    void setGenericBeanIndicatorsCreator(IGenericBeanIndicatorsCreator iGenericBeanVisitor) {
        this.genericBeanIndicatorsCreator = iGenericBeanVisitor;
    }

    /**
     * Truncates toward negative infinity at the fifth decimal: 0.123456789 scales to 12345.6789,
     * floors to 12345 and divides back to 0.12345. -0.123456 scales to -12345.6, floors to -12346
     * and becomes -0.12346. NaN and infinities come back unchanged.
     */
    public static double roundDown5(double d) {
        return Math.floor(d * 100000) / 100000;
    }

    public void calculateAndSaveNewAcumulativeSingleIndicator(int idPlanta, Chain chain, IIntervalCutter icutter, String indicatorName, ISsPropagator propagator, Map<String, Indicators> indicatorsToUpdate) {

        LOG.info("Actualizando los indicadores de: " + indicatorName);
        try {
            // Same name normalization as calculateJson, but inside the try. A null name still
            // escapes as a NullPointerException, because only NoResultException and VisitException
            // are caught here.
            System.out.println(indicatorName);
            indicatorName = indicatorName.toUpperCase();
            System.out.println(indicatorName);
            if (("UTILIZACION").equals(indicatorName)) {
                indicatorName = "Utilizacion";
                System.out.println("es utilizacion");
            } else if (("UTILIZACIONEFECTIVA").equals(indicatorName)) {
                System.out.println("es ue");
                indicatorName = "Utilización Efectiva";
            } else if (("DISPONIBILIDAD").equals(indicatorName)) {
                indicatorName = "Disponibilidad";
            }
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);

            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            // Renamed after the factory lookup, for the same reason as in calculateNewJson: lookup
            // uses the unaccented key, matching uses the accented name.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();

            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            // Every subsystem in the calculator output is processed, not only those that appear in
            // indicatorsToUpdate.
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();

                for (int i = 0; i < indList.size(); i++) {
                    PluginIndicator pi = indList.get(i);

                    // Only the first indicator with the normalized name is used for each
                    // subsystem, because of the break after the merge.
                    if (pi.getName().equals(indicatorName)) {
                        StringBuilder indicators = new StringBuilder();
                        for (int j = 0; j < intvList.size(); j++) {

                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pi, intv);
                            indicators.append(value);
                            indicators.append(",");
                        }

                        // Drops the trailing comma, so values 0.7 and 0.6 become "0.7,0.6".
                        int length = indicators.length();
                        if (length > 0) {
                            indicators.replace(length - 1, length, "");
                        }

                        // se agregan los nuevos valores a los ya existentes del indicador
                        Indicators ind = indicatorsToUpdate.get(ss.getNickname());
                        // indicatorsToUpdate must hold an entry keyed by the nickname of every
                        // subsystem in the result; a missing one leaves ind null and fails with an
                        // unwrapped NullPointerException. Old and new values are joined with a
                        // comma: "0.9,0.8" plus "0.7,0.6" gives "0.9,0.8,0.7,0.6". With no
                        // intervals the new part is empty and the stored value ends in a comma.
                        ind.setIndicatorValue(ind.getIndicatorValue() + "," + indicators.toString());
                        // One merge call per subsystem, issued inside the loop as soon as that
                        // subsystem's row is updated.
                        fcRmesEngineJpaControllerLocal.merge(ind);
                        break;
                    }
                }

            }

        } catch (NoResultException noResult) {
            // Only NoResultException and VisitException are wrapped; other runtime exceptions
            // reach the caller unchanged, unlike in calculateNewJson, which wraps every Exception.
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    public List<SubsystemsJson> calculateAndSave(int idPlanta, Date desde, Date hasta, Chain chain, IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName, String indicatorName, ISsPropagator propagator, Reports reports) {
        // Always throws UnsupportedOperationException; none of the arguments are read.
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");
    }

    /*
     * Obtiene y da formato a los datos de un indicador de entrada calculado a traves del plugin calculator.
     * Las variables desde y hasta no son utilizadas.
     */
    public List<SubsystemsJson> calculateJson(int idPlanta, Date desde, Date hasta, Chain chain, IIntervalCutter icutter, int metricsByPeriod, String metric, Integer days, String reportName, String indicatorName, ISsPropagator propagator) {

        // Same name normalization as calculateNewJson; a null name fails with a
        // NullPointerException before the try.
        System.out.println(indicatorName);
        indicatorName = indicatorName.toUpperCase();
        System.out.println(indicatorName);
        if (("UTILIZACION").equals(indicatorName)) {
            indicatorName = "Utilizacion";
            System.out.println("es utilizacion");
        } else if (("UTILIZACIONEFECTIVA").equals(indicatorName)) {
            System.out.println("es ue");
            indicatorName = "Utilización Efectiva";
        } else if (("DISPONIBILIDAD").equals(indicatorName)) {
            indicatorName = "Disponibilidad";
        }
        // Returned empty when no subsystem in the result has an indicator with the normalized
        // name.
        List<SubsystemsJson> subsystemsList = new ArrayList<SubsystemsJson>();
        try {
            ICalculatorInterface calculator = CalculatorFactory.getCalculator(indicatorName);
            PluginCalculatorPeriodData pluginData = calculator.calculate(propagator, chain, icutter);
            List<PluginIndicator> indList = pluginData.getOrdererIndicators();
            List<IInterval> intvList = pluginData.getOrdererIntervals();
            // Renamed after the lookup so the accented indicator name is the one matched below.
            if (indicatorName.equals("Utilizacion")) {
                indicatorName = "Utilización";
            }
            Map<Subsystem, PluginCalculatorPeriodManager> data = pluginData.getSubsystemToDataMap();
            Set<Entry<Subsystem, PluginCalculatorPeriodManager>> entrySet = data.entrySet();
            // One SubsystemsJson per map entry, kept only when a matching indicator is found, in
            // the entry set's iteration order.
            for (Entry<Subsystem, PluginCalculatorPeriodManager> e : entrySet) {

                Subsystem ss = e.getKey();

                SubsystemsJson subsJson = new SubsystemsJson();
                List<IndicatorsJson> indicatorsList = new ArrayList<IndicatorsJson>();
                subsJson.setName(ss.getName());
                subsJson.setnickName(ss.getNickname());
                for (int i = 0; i < indList.size(); i++) {

                    PluginIndicator pi = indList.get(i);

                    // First match only, because of the break; the following indicators are not
                    // examined for this subsystem.
                    if (pi.getName().equals(indicatorName)) {

                        for (int j = 0; j < intvList.size(); j++) {

                            IInterval intv = intvList.get(j);
                            double value = pluginData.getValue(ss, pi, intv);
                            // Dates here use year/month/day with slashes, unlike the
                            // day/month/year of newIndicator and newIndicatorMeanTime, and a new
                            // formatter is built for every interval.
                            DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                            String reportDateFrom = df.format(intv.getFromAsDate());
                            String reportDateTo = df.format(intv.getToAsDate());
                            IndicatorsJson indicator = new IndicatorsJson();
                            indicator.setDesde(reportDateFrom);
                            indicator.setHasta(reportDateTo);
                            indicator.setIndicatorValue(value);
                            indicatorsList.add(indicator);
                        }

                        // Set only on a match, so every returned subsystem carries a list, which
                        // is empty when there are no intervals.
                        subsJson.setIndicatorsList(indicatorsList);
                        subsystemsList.add(subsJson);
                        break;
                    }
                }

            }

            return subsystemsList;
        } catch (NoResultException noResult) {
            // Only NoResultException and VisitException are wrapped; any other runtime exception
            // propagates as it is.
            throw new ReportRunTimeException(noResult);
        } catch (VisitException ex) {
            throw new ReportRunTimeException(ex);
        }

    }

    public void calculateAndSaveNewSingleIndicator(int idPlanta, Chain chain, IIntervalCutter icutter, String indicatorName, ISsPropagator propagator, Reports reports, IndicatorsParameters indp) {
        // Always throws UnsupportedOperationException without reading any of its arguments.
        throw new UnsupportedOperationException("Esta operación no está soportada, al momento de deprecarla no se encontraron usos");

    }

}
