/*
 * Carries one report run from step to step as a set of mutable fields, each null, zero or false
 * until some step sets it. It holds the window with its derived periods and cutters, the chain
 * with its subsystem list and propagation, the report rows, and the ids of saved reports. Nothing
 * is synchronized or copied: getters hand out the stored objects themselves, and one thread sees
 * another's write only if the way the threads are joined makes it visible. ssByNick is the only
 * method with logic.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.ReportMain;
import cl.cgs.engine.jpa.ReportOperational;
import cl.cgs.engine.jpa.ReportOperationalCluster;
import cl.cgs.engine.jpa.ReportPerformance;
import cl.cgs.engine.jpa.ReportPerformanceCluster;
import cl.cgs.engine.jpa.ReportRendimiento;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

import javax.json.JsonObject;

/**
 * State of one report run of a plant, shared by every step and every worker thread of the run.
 * AutomatedReportsBeanServiceDataBuilder fills the plant, mode and intervals (init methods) and
 * the chain, cache, report row, propagation and period parameters (updateForCalculateKPI);
 * AutomatedReportsBeanService adds the process configuration, the subsystems to persist and the
 * report headers; each report creator stores the id of the report it persisted, which
 * ManagerMasterReport collects into the master report. The threads write distinct fields.
 */
public class AutomatedReportsBeanServiceData {
    /**
     * Set once by the builder when the data is created. The builder takes the run's report hour,
     * fiscal year and month cut from this plant.
     */
    private Plantas planta;
    /**
     * Stored as the builder's caller passes it; this class gives it no meaning of its own.
     */
    private int level;
    /**
     * The builder's forced-date cluster path stores false here while reportType is still
     * Automatico, so this flag, not reportType, tells a forced run from a scheduled one.
     */
    private boolean isAutomatic;
    /**
     * Holds Automatico or Historico as written by the builder.
     */
    private String reportType;
    /**
     * The builder derives every cutter and period interval below from this window's end, so
     * replacing it afterwards leaves them describing the old window.
     */
    private IInterval intv;
    /** Every period is cut into single units (one day, week or month per interval). */
    private final int metricByPeriod = 1;
    /**
     * Stays false unless the builder found both a cluster configuration and a non-empty list set;
     * the three cluster fields that follow are null whenever this is false.
     */
    private boolean needCluster;
    /**
     * The builder stores the caller's list reference here, not a copy.
     */
    private List<String> automaticClusterLists;
    /**
     * When the builder sets these two fields, the values are AGGREGATE and HOURS.
     */
    private KpiClusterMetricType clusterMetricType;
    private KpiClusterUnitType clusterUnitType;
    /**
     * Chain, cache, report row, configuration and propagator stay null until updateForCalculateKPI
     * runs, so any step that reads them must run after it.
     */
    private Chain chain;
    private CalculatorCache calculatorCache;
    private Reports reports;
    /**
     * Already propagated from the chain's root over intv before the builder stores it.
     */
    private ISsPropagator propagator;
    private Configuration configuration;
    /**
     * The root comes first, then root.getChildrenAll() in that list's order; ssByNick searches
     * this list.
     */
    private List<Subsystem> ssList;
    private SirMesTupleTypeConf sirMesTupleTypeConf;
    /**
     * The three cutters are built from intv with unit DAY, WEEK or MONTH and count metricByPeriod.
     */
    private IntervalCutterDefault icdDay;
    private IntervalCutterDefault icdWeek;
    private IntervalCutterDefault icdMonth;
    /**
     * All four period intervals end at intv's end and differ only in their start. Example: an end
     * on the 20th at report hour, with cut day 15 and no last-day close, gives mtdInt a start on
     * the 15th and fmtdInt a start on the 1st, both at that hour.
     */
    private IInterval mtdInt;
    private IInterval ytdInt;
    private IInterval myInt;
    private IInterval fmtdInt;
    /**
     * These parameter rows match the four intervals. They are not persisted, have amount 1, and
     * count days between local dates: an mtd from the 15th to the 20th at the same hour gives (5 ×
     * 86 400 000 ms) / 86 400 000 = 5.
     */
    private IndicatorsParameters ytd;
    private IndicatorsParameters mtd;
    private IndicatorsParameters my;
    private IndicatorsParameters fmtd;
    /**
     * No default: the builder sets none of these four, so they stay null until a later step of the
     * run stores them.
     */
    private ConfProc confProc;
    private List<String> elementsToPersist;
    private List<Subsystem> ssFiltred;
    private JsonObject rendimientoConf;
    /**
     * Header rows of the run's reports; each is null until a step stores it.
     */
    private ReportMain reportMain;
    private ReportPerformance reportPerformance;
    private ReportOperational reportOperational;
    private ReportPerformanceCluster reportPerformanceCluster;
    private ReportOperationalCluster reportOperationalCluster;
    private ReportRendimiento reportRendimiento;
    /**
     * Boxed so that null means no report of that kind has been saved in this run.
     */
    private Integer idClusterDay;
    private Integer idClusterWeek;
    private Integer idClusterMonth;
    private Integer idClusterMtd;
    private Integer idClusterYtd;
    private Integer idReportFmMonth;
    private Integer idReportFmWeek;
    private Integer idReportJkMonth;
    private Integer idReportJkWeek;
    private Integer idReportOeeMonth;
    private Integer idReportOeeWeek;
    private Integer idReportRendimiento;
    private Integer idSir;

    /**
     * The subsystem of ssList with that nickname, or null.
     */
    public Subsystem ssByNick(String nick) {
        // A null list or a null nick gives null instead of a NullPointerException, so the caller
        // cannot tell these cases from an unknown nickname.
        if (ssList == null || nick == null) {
            return null;
        }
        // A linear scan in ssList order. If two subsystems share a nickname, the earlier one wins,
        // and the root always comes before its descendants.
        for (Subsystem subsystem : ssList) {
            // Calling equals on nick means a subsystem whose nickname is null is skipped without
            // error.
            if (nick.equals(subsystem.getNickname())) {
                return subsystem;
            }
        }
        return null;
    }

    public Plantas getPlanta() {
        return planta;
    }

    public void setPlanta(Plantas planta) {
        this.planta = planta;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The doubled prefix pairs with setIsAutomatic so that JavaBeans introspection sees one
     * boolean property named isAutomatic. Renaming only one of the two breaks that pairing for
     * reflection-based tools.
     */
    public boolean isIsAutomatic() {
        return isAutomatic;
    }

    public void setIsAutomatic(boolean isAutomatic) {
        this.isAutomatic = isAutomatic;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public IInterval getIntv() {
        return intv;
    }

    public void setIntv(IInterval intv) {
        this.intv = intv;
    }

    /**
     * There is no setter: the value is 1 in every instance.
     */
    public int getMetricByPeriod() {
        return metricByPeriod;
    }

    /**
     * Check this before reading the cluster lists and types, which are null when it is false.
     */
    public boolean isNeedCluster() {
        return needCluster;
    }

    public void setNeedCluster(boolean needCluster) {
        this.needCluster = needCluster;
    }

    public List<String> getAutomaticClusterLists() {
        return automaticClusterLists;
    }

    public void setAutomaticClusterLists(List<String> automaticClusterLists) {
        this.automaticClusterLists = automaticClusterLists;
    }

    public KpiClusterMetricType getClusterMetricType() {
        return clusterMetricType;
    }

    public void setClusterMetricType(KpiClusterMetricType clusterMetricType) {
        this.clusterMetricType = clusterMetricType;
    }

    public KpiClusterUnitType getClusterUnitType() {
        return clusterUnitType;
    }

    public void setClusterUnitType(KpiClusterUnitType clusterUnitType) {
        this.clusterUnitType = clusterUnitType;
    }

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public CalculatorCache getCalculatorCache() {
        return calculatorCache;
    }

    public void setCalculatorCache(CalculatorCache calculatorCache) {
        this.calculatorCache = calculatorCache;
    }

    public Reports getReports() {
        return reports;
    }

    public void setReports(Reports reports) {
        this.reports = reports;
    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Returns the stored list itself, so any change made through it shows in ssByNick and for
     * every other holder of this data.
     */
    public List<Subsystem> getSsList() {
        return ssList;
    }

    /**
     * Stores the reference as given and replaces the builder's root-first list; ssByNick then
     * searches the new list.
     */
    public void setSsList(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    public SirMesTupleTypeConf getSirMesTupleTypeConf() {
        return sirMesTupleTypeConf;
    }

    public void setSirMesTupleTypeConf(SirMesTupleTypeConf sirMesTupleTypeConf) {
        this.sirMesTupleTypeConf = sirMesTupleTypeConf;
    }

    public IntervalCutterDefault getIcdDay() {
        return icdDay;
    }

    public void setIcdDay(IntervalCutterDefault icdDay) {
        this.icdDay = icdDay;
    }

    public IntervalCutterDefault getIcdWeek() {
        return icdWeek;
    }

    public void setIcdWeek(IntervalCutterDefault icdWeek) {
        this.icdWeek = icdWeek;
    }

    public IntervalCutterDefault getIcdMonth() {
        return icdMonth;
    }

    public void setIcdMonth(IntervalCutterDefault icdMonth) {
        this.icdMonth = icdMonth;
    }

    public IInterval getMtdInt() {
        return mtdInt;
    }

    public void setMtdInt(IInterval mtdInt) {
        this.mtdInt = mtdInt;
    }

    public IInterval getYtdInt() {
        return ytdInt;
    }

    public void setYtdInt(IInterval ytdInt) {
        this.ytdInt = ytdInt;
    }

    public IInterval getMyInt() {
        return myInt;
    }

    public void setMyInt(IInterval myInt) {
        this.myInt = myInt;
    }

    public IInterval getFmtdInt() {
        return fmtdInt;
    }

    public void setFmtdInt(IInterval fmtdInt) {
        this.fmtdInt = fmtdInt;
    }

    public IndicatorsParameters getYtd() {
        return ytd;
    }

    public void setYtd(IndicatorsParameters ytd) {
        this.ytd = ytd;
    }

    public IndicatorsParameters getMtd() {
        return mtd;
    }

    public void setMtd(IndicatorsParameters mtd) {
        this.mtd = mtd;
    }

    public IndicatorsParameters getMy() {
        return my;
    }

    public void setMy(IndicatorsParameters my) {
        this.my = my;
    }

    public IndicatorsParameters getFmtd() {
        return fmtd;
    }

    public void setFmtd(IndicatorsParameters fmtd) {
        this.fmtd = fmtd;
    }

    public ConfProc getConfProc() {
        return confProc;
    }

    public void setConfProc(ConfProc confProc) {
        this.confProc = confProc;
    }

    /**
     * Returns the stored list itself, or null if no step has set it yet.
     */
    public List<String> getElementsToPersist() {
        return elementsToPersist;
    }

    public void setElementsToPersist(List<String> elementsToPersist) {
        this.elementsToPersist = elementsToPersist;
    }

    public List<Subsystem> getSsFiltred() {
        return ssFiltred;
    }

    public void setSsFiltred(List<Subsystem> ssFiltred) {
        this.ssFiltred = ssFiltred;
    }

    public JsonObject getRendimientoConf() {
        return rendimientoConf;
    }

    public void setRendimientoConf(JsonObject rendimientoConf) {
        this.rendimientoConf = rendimientoConf;
    }

    public ReportMain getReportMain() {
        return reportMain;
    }

    public void setReportMain(ReportMain reportMain) {
        this.reportMain = reportMain;
    }

    public void setReportPerformance(ReportPerformance reportPerformance) {
        this.reportPerformance = reportPerformance;
    }

    public void setReportOperational(ReportOperational reportOperational) {
        this.reportOperational = reportOperational;
    }

    public void setReportPerformanceCluster(ReportPerformanceCluster reportPerformanceCluster) {
        this.reportPerformanceCluster = reportPerformanceCluster;
    }

    public void setReportOperationalCluster(ReportOperationalCluster reportOperationalCluster) {
        this.reportOperationalCluster = reportOperationalCluster;
    }

    public ReportRendimiento getReportRendimiento() {
        return reportRendimiento;
    }

    public void setReportRendimiento(ReportRendimiento reportRendimiento) {
        this.reportRendimiento = reportRendimiento;
    }

    /**
     * Null until the day cluster report's id is stored; the other id getters below follow the same
     * rule.
     */
    public Integer getIdClusterDay() {
        return idClusterDay;
    }

    public void setIdClusterDay(Integer idClusterDay) {
        this.idClusterDay = idClusterDay;
    }

    public Integer getIdClusterWeek() {
        return idClusterWeek;
    }

    public void setIdClusterWeek(Integer idClusterWeek) {
        this.idClusterWeek = idClusterWeek;
    }

    public Integer getIdClusterMonth() {
        return idClusterMonth;
    }

    public void setIdClusterMonth(Integer idClusterMonth) {
        this.idClusterMonth = idClusterMonth;
    }

    public Integer getIdClusterMtd() {
        return idClusterMtd;
    }

    public void setIdClusterMtd(Integer idClusterMtd) {
        this.idClusterMtd = idClusterMtd;
    }

    public Integer getIdClusterYtd() {
        return idClusterYtd;
    }

    public void setIdClusterYtd(Integer idClusterYtd) {
        this.idClusterYtd = idClusterYtd;
    }

    public Integer getIdReportFmMonth() {
        return idReportFmMonth;
    }

    public void setIdReportFmMonth(Integer idReportFmMonth) {
        this.idReportFmMonth = idReportFmMonth;
    }

    public Integer getIdReportFmWeek() {
        return idReportFmWeek;
    }

    public void setIdReportFmWeek(Integer idReportFmWeek) {
        this.idReportFmWeek = idReportFmWeek;
    }

    public Integer getIdReportJkMonth() {
        return idReportJkMonth;
    }

    public void setIdReportJkMonth(Integer idReportJkMonth) {
        this.idReportJkMonth = idReportJkMonth;
    }

    public Integer getIdReportJkWeek() {
        return idReportJkWeek;
    }

    public void setIdReportJkWeek(Integer idReportJkWeek) {
        this.idReportJkWeek = idReportJkWeek;
    }

    public Integer getIdReportOeeMonth() {
        return idReportOeeMonth;
    }

    public void setIdReportOeeMonth(Integer idReportOeeMonth) {
        this.idReportOeeMonth = idReportOeeMonth;
    }

    public Integer getIdReportOeeWeek() {
        return idReportOeeWeek;
    }

    public void setIdReportOeeWeek(Integer idReportOeeWeek) {
        this.idReportOeeWeek = idReportOeeWeek;
    }

    public Integer getIdReportRendimiento() {
        return idReportRendimiento;
    }

    public void setIdReportRendimiento(Integer idReportRendimiento) {
        this.idReportRendimiento = idReportRendimiento;
    }

    public Integer getIdSir() {
        return idSir;
    }

    public void setIdSir(Integer idSir) {
        this.idSir = idSir;
    }
}
