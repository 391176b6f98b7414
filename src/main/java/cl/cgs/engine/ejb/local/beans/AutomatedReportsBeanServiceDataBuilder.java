package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.historicCoreImpl.propagation.PropagatorFactory;
import cl.cgs.rmes.utilities.date.DateUtilities;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Builds the AutomatedReportsBeanServiceData of a report run.
 *
 * <p>Report window (intv): a historical run reports the given from..to; an automatic run reports
 * from the start of the plant's fiscal year to the report hour of today moved by the configured
 * daysOffsetAutomaticCalc (a forced run: to the report hour of the given day). Period intervals
 * end where intv ends: ytd from the fiscal-year start, mtd from the plant's last month cut (cut
 * day, or the month's first day when the plant closes on the last day), fmtd from the first day
 * of the calendar month, my (moving year) from one year back. All borders are at the plant's
 * report hour.</p>
 */
@Stateless
public class AutomatedReportsBeanServiceDataBuilder {

    private static final ILogger LOG = new LoggerWrapper(AutomatedReportsBeanServiceDataBuilder.class);

    /** ReportsType names of the two kinds of run. */
    static final String REPORT_TYPE_AUTOMATIC = "Automatico";
    static final String REPORT_TYPE_HISTORIC = "Historico";

    @EJB
    private ConfigurationServerBean configurationServerBean;

    public AutomatedReportsBeanServiceData createDataForAutomaticReportsInit(Plantas planta, int level, boolean isAutomatic) {
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DAY_OF_MONTH, configurationServerBean.getDaysOffsetAutomaticCalc());
        return createAutomatic(planta, level, isAutomatic, to);
    }

    public AutomatedReportsBeanServiceData createDataForAutomaticReportsInit(Plantas planta, int level, boolean isAutomatic, Calendar calendar) {
        return createAutomatic(planta, level, isAutomatic, (Calendar) calendar.clone());
    }

    public AutomatedReportsBeanServiceData createDataForAutomaticReportsInitPlusCluster(Plantas planta, int level,
            ClusterReportConfig clusterReportConfig, List<String> clusterLists, boolean isAutomatic) {
        AutomatedReportsBeanServiceData data = createDataForAutomaticReportsInit(planta, level, isAutomatic);
        setCluster(data, clusterReportConfig, clusterLists);
        return data;
    }

    public AutomatedReportsBeanServiceData createDataForAutomaticReportsInitPlusClusterForce(Plantas planta, int level,
            ClusterReportConfig clusterReportConfig, List<String> clusterLists, Calendar calendar) {
        AutomatedReportsBeanServiceData data = createDataForAutomaticReportsInit(planta, level, false, calendar);
        setCluster(data, clusterReportConfig, clusterLists);
        return data;
    }

    /**
     * from and to as IntervalFactory reads them; a date without time gets the plant's report
     * hour. A window that cannot be read ends in EngineRuntimeException.
     */
    public AutomatedReportsBeanServiceData createDataForHistoricalReportsInit(Plantas planta, String from, String to, int level) {
        if (planta == null) {
            throw new EngineRuntimeException("No existe la planta solicitada");
        }
        IInterval intv;
        try {
            intv = IntervalFactory.create(withHour(from, planta), withHour(to, planta));
        } catch (RuntimeException ex) {
            throw new EngineRuntimeException("Intervalo no válido: " + from + " - " + to + ": " + ex.getMessage());
        }
        AutomatedReportsBeanServiceData data = newData(planta, level, false, REPORT_TYPE_HISTORIC);
        data.setIntv(intv);
        return data;
    }

    /**
     * Stores in data what every report step reads: chain, cache, report row, the propagation over
     * the report window, the subsystems, the day/week/month cutters and the period intervals with
     * their (not yet persisted) parameter rows.
     */
    public void updateForCalculateKPI(Chain chain, AutomatedReportsBeanServiceData data, CalculatorCache calculatorCache,
            Plantas planta, Chains chains, Reports reports, Metricas ytd, Metricas mtd, Metricas my, Metricas fmtd) {
        IInterval intv = data.getIntv();
        data.setChain(chain);
        data.setCalculatorCache(calculatorCache);
        data.setReports(reports);
        data.setConfiguration(configurationServerBean.getConfiguration());

        Subsystem root = chain.getRootSubsystem();
        ISsPropagator propagator = PropagatorFactory.getPropagator();
        propagator.propagate(root, intv);
        data.setPropagator(propagator);

        List<Subsystem> ssList = new ArrayList<>();
        ssList.add(root);
        ssList.addAll(root.getChildrenAll());
        data.setSsList(ssList);
        data.setSirMesTupleTypeConf(chains.getSirMesTupleTypeConf());

        data.setIcdDay(new IntervalCutterDefault(intv, TimeMetric.DAY, data.getMetricByPeriod()));
        data.setIcdWeek(new IntervalCutterDefault(intv, TimeMetric.WEEK, data.getMetricByPeriod()));
        data.setIcdMonth(new IntervalCutterDefault(intv, TimeMetric.MONTH, data.getMetricByPeriod()));

        Date end = intv.getToAsDate();
        data.setYtdInt(IntervalFactory.create(fiscalYearStart(planta, end), end));
        data.setMtdInt(IntervalFactory.create(monthCutStart(planta, end), end));
        data.setFmtdInt(IntervalFactory.create(monthStart(planta, end), end));
        data.setMyInt(IntervalFactory.create(movingYearStart(planta, end), end));
        data.setYtd(parameters("ytd", ytd, data.getYtdInt()));
        data.setMtd(parameters("mtd", mtd, data.getMtdInt()));
        data.setFmtd(parameters("fmtd", fmtd, data.getFmtdInt()));
        data.setMy(parameters("my", my, data.getMyInt()));
    }

    private AutomatedReportsBeanServiceData createAutomatic(Plantas planta, int level, boolean isAutomatic, Calendar toDay) {
        Date to = DateUtilities.setHour(toDay.getTime(), planta.getHoraReporte());
        Date from = fiscalYearStart(planta, to);
        AutomatedReportsBeanServiceData data = newData(planta, level, isAutomatic, REPORT_TYPE_AUTOMATIC);
        data.setIntv(IntervalFactory.create(from, to));
        return data;
    }

    private AutomatedReportsBeanServiceData newData(Plantas planta, int level, boolean isAutomatic, String reportType) {
        AutomatedReportsBeanServiceData data = new AutomatedReportsBeanServiceData();
        data.setPlanta(planta);
        data.setLevel(level);
        data.setIsAutomatic(isAutomatic);
        data.setReportType(reportType);
        return data;
    }

    /**
     * Cluster is computed only when the plant has a cluster configuration and automatic lists.
     * The configuration row holds no metric or unit type: the cluster KPIs are aggregated, in
     * hours.
     */
    private void setCluster(AutomatedReportsBeanServiceData data, ClusterReportConfig config, List<String> clusterLists) {
        if (config == null || clusterLists == null || clusterLists.isEmpty()) {
            LOG.warn("Sin configuración o listas de cluster para la planta " + data.getPlanta().getNickname() + ", no se calcula cluster");
            return;
        }
        data.setAutomaticClusterLists(clusterLists);
        data.setClusterMetricType(KpiClusterMetricType.AGGREGATE);
        data.setClusterUnitType(KpiClusterUnitType.HOURS);
        data.setNeedCluster(true);
    }

    /** The parameter row of a period (amount 1, its whole days), not persisted. */
    public static IndicatorsParameters parameters(String name, Metricas metrica, IInterval interval) {
        IndicatorsParameters indp = new IndicatorsParameters();
        indp.setName(name);
        indp.setIdMetrica(metrica);
        indp.setAmount(1);
        long fromMs = interval.getFromAsDate().getTime();
        long toMs = interval.getToAsDate().getTime();
        TimeZone tz = TimeZone.getDefault();
        long days = ((toMs + tz.getOffset(toMs)) - (fromMs + tz.getOffset(fromMs))) / 86_400_000L;
        indp.setDays(BigInteger.valueOf(days));
        return indp;
    }

    private static String withHour(String date, Plantas planta) {
        String d = date.trim();
        return d.contains(" ") ? d : d + " " + planta.getHoraReporte();
    }

    /** Start of the fiscal year holding end, at the report hour. */
    public static Date fiscalYearStart(Plantas planta, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        Date start = SUtilDateNeo.createFiscalYearFromDate(planta, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
        return DateUtilities.setHour(start, planta.getHoraReporte());
    }

    /** Last month cut strictly before end: the cut day, or day 1 when the plant closes on the last day. */
    public static Date monthCutStart(Plantas planta, Date end) {
        int cutDay = planta.getUltimoDia() == 1 ? 1 : planta.getDiaCorte();
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(cutDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        Date start = DateUtilities.setHour(cal.getTime(), planta.getHoraReporte());
        if (!start.before(end)) {
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cutDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
            start = DateUtilities.setHour(cal.getTime(), planta.getHoraReporte());
        }
        return start;
    }

    /** First day of the calendar month of end (of the previous month when end is that moment). */
    static Date monthStart(Plantas planta, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date start = DateUtilities.setHour(cal.getTime(), planta.getHoraReporte());
        if (!start.before(end)) {
            cal.add(Calendar.MONTH, -1);
            start = DateUtilities.setHour(cal.getTime(), planta.getHoraReporte());
        }
        return start;
    }

    static Date movingYearStart(Plantas planta, Date end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        cal.add(Calendar.YEAR, -1);
        return DateUtilities.setHour(cal.getTime(), planta.getHoraReporte());
    }
}
