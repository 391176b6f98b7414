/*
 * Turns a report request into a ReportData through three private assemblers: buildPareto,
 * failureMode and closeDate. Each public method first works out an interval and a metric code,
 * using parse and the week, month and year helpers for text dates. It then delegates, and the
 * assembler shares the helpers nicks, configuration and parameters. The class keeps no state
 * between calls, but each build has side effects: every build persists one IndicatorsParameters
 * row, and closeDate also runs a propagation and persists a CkpisiReports row. Calling a builder
 * twice therefore stores two parameter rows.
 */
package cl.cgs.engine.ejb.local.beans.reportdata;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceDataBuilder;
import cl.cgs.engine.jpa.CkpisiReports;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportFm;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Builds the ReportData of each period report. A period ends on the given date (at the plant's
 * report hour): week = the 7 days before, month = from the plant's last month cut, year = from
 * the start of the plant's fiscal year. The parameter row of the period (metric code WEEK, MONTH
 * or ytd) and, for the close-date reports, the CKPI/SI report row are persisted here, because the
 * indicators saved afterwards point to them. Dates given as text are "dd-MM-yyyy".
 */
public class ReportDataBuilder {

    /**
     * Parsing is strict because parse turns leniency off, so "31-02-2024" throws a ParseException
     * instead of rolling over into March.
     */
    private static final String DATE_FORMAT = "dd-MM-yyyy";

    //<editor-fold defaultstate="collapsed" desc="Pareto">
    public ReportDataPareto buildReportDataParetoRawDetentionWeek(FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache,
            Chain chain, IInterval intv, ISsPropagator propagator, Reports reports, boolean isAutomatic) {
        // The same code is used to look up the metric row and is stored in the data, while
        // TimeMetric.WEEK sets the length of each cut.
        return buildPareto(ctrl, calculatorCache, chain, intv, propagator, reports, isAutomatic, TimeMetric.WEEK, "WEEK");
    }

    public ReportDataPareto buildReportDataParetoRawDetentionMonth(FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache,
            Chain chain, IInterval intv, ISsPropagator propagator, Reports reports, boolean isAutomatic) {
        return buildPareto(ctrl, calculatorCache, chain, intv, propagator, reports, isAutomatic, TimeMetric.MONTH, "MONTH");
    }

    private ReportDataPareto buildPareto(FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache, Chain chain, IInterval intv,
            ISsPropagator propagator, Reports reports, boolean isAutomatic, TimeMetric unit, String metricCode) {
        ReportDataPareto data = new ReportDataPareto();
        data.setCalculatorCache(calculatorCache);
        data.setChain(chain);
        data.setInterval(intv);
        // A step of 1 gives one sub-interval per unit. The cutter's list is copied into a new
        // ArrayList before it is stored.
        data.setIntervalList(new ArrayList<>(new IntervalCutterDefault(intv, unit, 1).getIntervalList()));
        data.setPropagator(propagator);
        data.setReports(reports);
        data.setAutomatic(isAutomatic);
        data.setMetric(metricCode);
        // The Pareto path reads the stored properties again on each call, whereas the failure-mode
        // and CKPI paths use the Configuration the caller passes in.
        data.setConfiguration(configuration(ctrl));
        data.setIndicatorsParameters(parameters(ctrl, metricCode, intv));
        return data;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Failure mode">
    public ReportDataFailureMode buildReportDataFMYear(Reports reports, Date to, List<Subsystem> ssList, Plantas planta,
            CalculatorCache calculatorCache, FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, boolean isAutomatic) {
        // The period ends on the given day at the plant's report hour. It starts at the
        // fiscal-year start that the automated reports compute from that same end, so it is
        // year-to-date.
        Date end = DateUtilities.setHour(to, planta.getHoraReporte());
        IInterval interval = IntervalFactory.create(AutomatedReportsBeanServiceDataBuilder.fiscalYearStart(planta, end), end);
        // The year variant is the only failure-mode builder that attaches the report row.
        ReportDataFailureMode data = failureMode(ssList, planta, calculatorCache, ctrl, chain, configuration, isAutomatic, interval, "ytd");
        data.setReports(reports);
        return data;
    }

    public ReportDataFailureMode buildReportDataFMonthly(ReportFm reportFm, Date to, List<Subsystem> ssList, Plantas planta,
            CalculatorCache calculatorCache, FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, boolean isAutomatic) {
        Date end = DateUtilities.setHour(to, planta.getHoraReporte());
        IInterval interval = IntervalFactory.create(AutomatedReportsBeanServiceDataBuilder.monthCutStart(planta, end), end);
        return failureMode(ssList, planta, calculatorCache, ctrl, chain, configuration, isAutomatic, interval, "MONTH");
    }

    public ReportDataFailureMode buildReportDataFMWeek(ReportFm reportFm, String to, List<Integer> idsSubsystems, Plantas planta,
            CalculatorCache calculatorCache, FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, boolean isAutomatic)
            throws ParseException {
        IInterval interval = weekEndingOn(to, planta);
        // ssList keeps the chain's order, root first, restricted to the filtered nicknames. With
        // no ids it therefore holds every subsystem.
        List<String> nicks = nicks(idsSubsystems, chain, calculatorCache);
        List<Subsystem> ssList = new ArrayList<>();
        for (Subsystem ss : allSubsystems(chain)) {
            if (nicks.contains(ss.getNickname())) {
                ssList.add(ss);
            }
        }
        ReportDataFailureMode data = failureMode(ssList, planta, calculatorCache, ctrl, chain, configuration, isAutomatic, interval, "WEEK");
        data.setNicksFilter(nicks);
        return data;
    }

    private ReportDataFailureMode failureMode(List<Subsystem> ssList, Plantas planta, CalculatorCache calculatorCache,
            FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, boolean isAutomatic, IInterval interval, String metricCode) {
        ReportDataFailureMode data = new ReportDataFailureMode();
        data.setSsList(ssList);
        data.setPlanta(planta);
        data.setCalculatorCache(calculatorCache);
        data.setChain(chain);
        data.setConfiguration(configuration);
        data.setAutomatic(isAutomatic);
        data.setInterval(interval);
        data.setMetric(metricCode);
        data.setIndicatorsParameters(parameters(ctrl, metricCode, interval));
        return data;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="CKPI, systemic impact and raw detentions at a close date">
    public ReportDataCkpi buildReportDataCkpiWeek(String to, List<Integer> idsSubsystems, Plantas planta, CalculatorCache calculatorCache,
            FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, int amount) throws ParseException {
        // CKPI builds are always marked as not automatic.
        return closeDate(new ReportDataCkpi(), weekEndingOn(to, planta), "WEEK", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration, false);
    }

    public ReportDataCkpi buildReportDataCkpiMonth(String to, List<Integer> idsSubsystems, Plantas planta, CalculatorCache calculatorCache,
            FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, int amount) throws ParseException {
        return closeDate(new ReportDataCkpi(), monthEndingOn(to, planta), "MONTH", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration, false);
    }

    public ReportDataCkpi buildReportDataCkpiYear(String to, List<Integer> idsSubsystems, Plantas planta, CalculatorCache calculatorCache,
            FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, int amount) throws ParseException {
        return closeDate(new ReportDataCkpi(), yearEndingOn(to, planta), "ytd", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration, false);
    }

    public ReportDataSi buildReportDataSiWeek(String to, List<Integer> idsSubsystems, Plantas planta, FcRmesEngineJpaControllerLocal ctrl,
            CalculatorCache calculatorCache, Chain chain, boolean isAutomatic) throws ParseException {
        // The SI and raw-detention builders read the configuration from the stored properties
        // instead of taking it from the caller.
        return closeDate(new ReportDataSi(), weekEndingOn(to, planta), "WEEK", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration(ctrl), isAutomatic);
    }

    public ReportDataSi buildReportDataSiYear(String to, List<Integer> idsSubsystems, Plantas planta, FcRmesEngineJpaControllerLocal ctrl,
            CalculatorCache calculatorCache, Chain chain, boolean isAutomatic) throws ParseException {
        return closeDate(new ReportDataSi(), yearEndingOn(to, planta), "ytd", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration(ctrl), isAutomatic);
    }

    public ReportDataRawDetention buildReportDataRawDetentionWeek(String to, List<Integer> idsSubsystems, Plantas planta,
            FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache, Chain chain, boolean isAutomatic) throws ParseException {
        return closeDate(new ReportDataRawDetention(), weekEndingOn(to, planta), "WEEK", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration(ctrl), isAutomatic);
    }

    public ReportDataRawDetention buildReportDataRawDetentionMonth(String to, List<Integer> idsSubsystems, Plantas planta,
            FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache, Chain chain, boolean isAutomatic) throws ParseException {
        return closeDate(new ReportDataRawDetention(), monthEndingOn(to, planta), "MONTH", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration(ctrl), isAutomatic);
    }

    public ReportDataRawDetention buildReportDataRawDetentionYear(String to, List<Integer> idsSubsystems, Plantas planta,
            FcRmesEngineJpaControllerLocal ctrl, CalculatorCache calculatorCache, Chain chain, boolean isAutomatic) throws ParseException {
        return closeDate(new ReportDataRawDetention(), yearEndingOn(to, planta), "ytd", idsSubsystems, planta, calculatorCache, ctrl, chain, configuration(ctrl), isAutomatic);
    }

    private <T extends ReportData> T closeDate(T data, IInterval interval, String metricCode, List<Integer> idsSubsystems, Plantas planta,
            CalculatorCache calculatorCache, FcRmesEngineJpaControllerLocal ctrl, Chain chain, Configuration configuration, boolean isAutomatic) {
        data.setPlanta(planta);
        data.setCalculatorCache(calculatorCache);
        data.setChain(chain);
        data.setConfiguration(configuration);
        data.setAutomatic(isAutomatic);
        data.setInterval(interval);
        data.setMetric(metricCode);
        data.setNicksFilter(nicks(idsSubsystems, chain, calculatorCache));
        // A new propagator is run over the whole chain from its root for this interval, so later
        // readers get results for exactly this period.
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        propagator.propagate(chain.getRootSubsystem(), interval);
        data.setPropagator(propagator);
        data.setIndicatorsParameters(parameters(ctrl, metricCode, interval));
        // This row is persisted on every close-date build, SI and raw detentions included, and is
        // linked to the plant's chain.
        CkpisiReports report = new CkpisiReports();
        report.setGeneratedDate(new Date());
        report.setDesde(interval.getFromAsDate());
        report.setHasta(interval.getToAsDate());
        report.setIdChain(planta.getIdChain());
        ctrl.persist(report);
        data.setCkpisiReports(report);
        return data;
    }
    //</editor-fold>

    static IInterval weekEndingOn(String to, Plantas planta) throws ParseException {
        Date end = parse(to, planta);
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        // Calendar.add crosses month ends. With a report hour of 8, "03-03-2024" ends on
        // 03-03-2024 at 08:00 and starts on 25-02-2024 at 08:00, counting leap day 29-02.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        return IntervalFactory.create(cal.getTime(), end);
    }

    static IInterval monthEndingOn(String to, Plantas planta) throws ParseException {
        Date end = parse(to, planta);
        // The month and year starts come from the same helpers the automated reports use, so a
        // manual close-date run covers the same span.
        return IntervalFactory.create(AutomatedReportsBeanServiceDataBuilder.monthCutStart(planta, end), end);
    }

    static IInterval yearEndingOn(String to, Plantas planta) throws ParseException {
        Date end = parse(to, planta);
        return IntervalFactory.create(AutomatedReportsBeanServiceDataBuilder.fiscalYearStart(planta, end), end);
    }

    static Date parse(String to, Plantas planta) throws ParseException {
        // A null date fails at offset 0 with the same exception type as a malformed one, so
        // callers handle a single exception.
        if (to == null) {
            throw new ParseException("Fecha nula", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setLenient(false);
        // Surrounding spaces are trimmed before parsing, and the parsed midnight is moved to the
        // plant's report hour.
        return DateUtilities.setHour(sdf.parse(to.trim()), planta.getHoraReporte());
    }

    /**
     * Nicknames of the subsystems with those ids (all the plant's subsystems when the list is
     * null or empty).
     */
    private static List<String> nicks(List<Integer> idsSubsystems, Chain chain, CalculatorCache calculatorCache) {
        List<String> nicks = new ArrayList<>();
        for (Subsystem ss : allSubsystems(chain)) {
            Subsystems entity = calculatorCache.getSubsystemByNick(ss.getNickname());
            // With a non-empty id list, a subsystem the cache does not know is left out, because
            // it has no id to match.
            if (idsSubsystems == null || idsSubsystems.isEmpty()
                    || (entity != null && idsSubsystems.contains(entity.getIdSubsystem()))) {
                nicks.add(ss.getNickname());
            }
        }
        return nicks;
    }

    private static List<Subsystem> allSubsystems(Chain chain) {
        Subsystem root = chain.getRootSubsystem();
        List<Subsystem> all = root.getChildrenAll();
        // The root goes at the front, so both the filter and the week ssList include the root and
        // list it first.
        all.add(0, root);
        return all;
    }

    /**
     * The stored properties, as ConfigurationServerBean reads them; defaults when none.
     */
    private static Configuration configuration(FcRmesEngineJpaControllerLocal ctrl) {
        Configuration configuration = new Configuration();
        RmsProperties prop = ctrl.getProperties();
        // With no stored properties row, the Configuration keeps its own defaults. When a row
        // exists, its value must be a JSON object.
        if (prop != null) {
            configuration.loadFromJSON(new JSONObject(prop.getValue()));
        }
        return configuration;
    }

    private static IndicatorsParameters parameters(FcRmesEngineJpaControllerLocal ctrl, String metricCode, IInterval interval) {
        // Each call stores a new parameter row built from the metric row found by code and from
        // the interval. It is persisted at once so that the indicators saved afterwards can point
        // to it.
        IndicatorsParameters indp = AutomatedReportsBeanServiceDataBuilder.parameters(metricCode, ctrl.metricasFindByCode(metricCode), interval);
        ctrl.persist(indp);
        return indp;
    }
}
