/*
 * A plain mutable holder with no checks: every field stays null, or false, until a builder sets
 * it. Each builder path fills a different subset. The Pareto path sets the interval cut and the
 * propagator but no plant. The failure-mode path sets the plant and ssList but no propagator. The
 * close-date path sets the plant, the filter, a propagated propagator and the CKPI/SI row. Code
 * that reads a ReportData must therefore expect nulls in whatever its path leaves unset.
 */
package cl.cgs.engine.ejb.local.beans.reportdata;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.CkpisiReports;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.util.List;

/**
 * What one report calculation of a period reads: the plant, its chain and cache, the report row,
 * the period (interval, and its cut into intervalList), the propagation over it, the persisted
 * parameter row of the period and, for the close-date reports, the subsystems asked for.
 * ReportDataBuilder fills it.
 */
public class ReportData {
    private CalculatorCache calculatorCache;
    private Chain chain;
    private Plantas planta;
    /**
     * Set only by the Pareto builders and by the failure-mode year builder; the other failure-mode
     * builders and every close-date builder leave it null.
     */
    private Reports reports;
    private Configuration configuration;
    /**
     * On the close-date path this is a new propagator already run over the root for exactly this
     * interval. The Pareto path stores the caller's propagator as given.
     */
    private ISsPropagator propagator;
    private IInterval interval;
    /**
     * Filled only by the Pareto builders: the period cut into pieces one week or one month long.
     */
    private List<IInterval> intervalList;
    /**
     * Already persisted by the time it is set, so indicators saved later can refer to it.
     */
    private IndicatorsParameters indicatorsParameters;
    /**
     * Only the close-date builders set this, after persisting the row with the interval's from and
     * to dates.
     */
    private CkpisiReports ckpisiReports;
    /**
     * With a null or empty id list this holds every nickname of the plant, root included, so an
     * empty filter means "all" rather than "none".
     */
    private List<String> nicksFilter;
    /**
     * Used only on the failure-mode path. The week builder fills it from the filter in chain
     * order, root first.
     */
    private List<Subsystem> ssList;
    /**
     * The CKPI builders always pass false here, whatever the caller's mode.
     */
    private boolean automatic;
    /**
     * One of "WEEK", "MONTH" or "ytd". The year code is lowercase, and the same string is used to
     * look up the metric row.
     */
    private String metric;

    public CalculatorCache getCalculatorCache() {
        return calculatorCache;
    }

    public void setCalculatorCache(CalculatorCache calculatorCache) {
        this.calculatorCache = calculatorCache;
    }

    public Chain getChain() {
        return chain;
    }

    public void setChain(Chain chain) {
        this.chain = chain;
    }

    public Plantas getPlanta() {
        return planta;
    }

    public void setPlanta(Plantas planta) {
        this.planta = planta;
    }

    public Reports getReports() {
        return reports;
    }

    public void setReports(Reports reports) {
        this.reports = reports;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public ISsPropagator getPropagator() {
        return propagator;
    }

    public void setPropagator(ISsPropagator propagator) {
        this.propagator = propagator;
    }

    public IInterval getInterval() {
        return interval;
    }

    public void setInterval(IInterval interval) {
        this.interval = interval;
    }

    public List<IInterval> getIntervalList() {
        return intervalList;
    }

    public void setIntervalList(List<IInterval> intervalList) {
        this.intervalList = intervalList;
    }

    public IndicatorsParameters getIndicatorsParameters() {
        return indicatorsParameters;
    }

    public void setIndicatorsParameters(IndicatorsParameters indicatorsParameters) {
        this.indicatorsParameters = indicatorsParameters;
    }

    public CkpisiReports getCkpisiReports() {
        return ckpisiReports;
    }

    public void setCkpisiReports(CkpisiReports ckpisiReports) {
        this.ckpisiReports = ckpisiReports;
    }

    public List<String> getNicksFilter() {
        return nicksFilter;
    }

    public void setNicksFilter(List<String> nicksFilter) {
        this.nicksFilter = nicksFilter;
    }

    public List<Subsystem> getSsList() {
        return ssList;
    }

    public void setSsList(List<Subsystem> ssList) {
        this.ssList = ssList;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }
}
