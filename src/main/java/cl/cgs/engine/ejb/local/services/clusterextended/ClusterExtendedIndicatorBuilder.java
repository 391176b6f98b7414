package cl.cgs.engine.ejb.local.services.clusterextended;

import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.services.UtilServices;
import cl.cgs.engine.jpa.ClusterExtendedIndicator;
import cl.cgs.engine.jpa.ClusterExtendedReport;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.dao.MetricasDao;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterCalculatorData;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterLosNode;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.calculators.reliability.HRPropagator;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.ex.CalculateException;
import cl.cgs.rmes.historicCore.ex.PropagationException;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.ide.listReportSelector.models.ListOfSubsystems;
import cl.cgs.rmes.properties.Configuration;
import cl.cgs.rmes.storage.StorageCloseAction;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * This class builds the Cluster Extended Indicators, it also calculates the set of values of the indicators and each one
 * interval
 */

@Stateless
public class ClusterExtendedIndicatorBuilder {
    @EJB
    private UtilServices utilServices;
    @EJB
    private ConfigurationServerBean csb;
    @EJB
    private MetricasDao metricasDao;
    @EJB
    private ClusterConfigurator clusterConfigurator;

    /**
     * This method builds the Cluster Extended Indicator for Month to Date
     *
     * @param data                     Instance that wraps all the necessary parameter data to perform the automatic
     *                                 calculations
     * @param hrpropagator
     * @param clusterExtendedIndicatorList
     * @param clusterExtendedReport
     * @throws PropagationException
     * @throws CalculateException
     */
    public void buildClusterExtendedIndicatorMtd(AutomatedReportsBeanServiceData data, HRPropagator hrpropagator,
                                                 List<ClusterExtendedIndicator> clusterExtendedIndicatorList, ClusterExtendedReport clusterExtendedReport)
            throws PropagationException, CalculateException {
        // Month to date is computed as a single value, so the interval list holds only the MTD
        // interval, and that same interval is also passed as the overall range.
        IInterval mtdInt = data.getMtdInt();
        Metricas mtdMetric = metricasDao.findMetricasByCode(Metrica.mtd.getCode());
        List<IInterval> intervalList = new ArrayList<>();
        intervalList.add(mtdInt);
        buildClusterExtendedIndicator(data, hrpropagator, clusterExtendedIndicatorList, clusterExtendedReport, mtdMetric,
                intervalList, mtdInt, new CEIOneIntervalBuilder());
    }

    /**
     * This method builds the Cluster Extended Indicator for Year to Date
     *
     * @param data                     Instance that wraps all the necessary parameter data to perform the automatic
     *                                 calculations
     * @param hrpropagator
     * @param clusterExtendedIndicatorList
     * @param clusterExtendedReport
     * @throws PropagationException
     * @throws CalculateException
     */
    public void buildClusterExtendedIndicatorYtd(AutomatedReportsBeanServiceData data, HRPropagator hrpropagator,
                                                 List<ClusterExtendedIndicator> clusterExtendedIndicatorList, ClusterExtendedReport clusterExtendedReport)
            throws PropagationException, CalculateException {

        // Same single-interval layout as month to date: the YTD interval is both the only list
        // entry and the overall range.
        IInterval ytdInt = data.getYtdInt();
        Metricas ytdMetric = metricasDao.findMetricasByCode(Metrica.ytd.getCode());
        List<IInterval> intervalList = new ArrayList<>();
        intervalList.add(ytdInt);
        buildClusterExtendedIndicator(data, hrpropagator, clusterExtendedIndicatorList, clusterExtendedReport, ytdMetric,
                intervalList, ytdInt, new CEIOneIntervalBuilder());
    }

    /**
     * This method builds the Cluster Extended Indicator for the last week, it also calculates the set of values of the
     * indicators each day
     *
     * @param data                     Instance that wraps all the necessary parameter data to perform the automatic
     *                                 calculations
     * @param hrpropagator
     * @param clusterExtendedIndicatorList
     * @param clusterExtendedReport
     * @throws PropagationException
     * @throws CalculateException
     */
    public void buildClusterExtendedIndicatorWeek(AutomatedReportsBeanServiceData data, HRPropagator hrpropagator,
                                                  List<ClusterExtendedIndicator> clusterExtendedIndicatorList, ClusterExtendedReport clusterExtendedReport)
            throws PropagationException, CalculateException {
        Metricas dayMetric = metricasDao.findMetricasByCode(Metrica.day.getCode());
        // The configured first day of the week decides which days createDaysIntervalForWeek puts
        // in the week list.
        int clusterExtendedFirstDayOfWeek = csb.getFirstDayOfWeek();
        List<IInterval> daysWeekInterval = utilServices.createDaysIntervalForWeek(data, clusterExtendedFirstDayOfWeek);
        // The week range runs from the start of the first day interval to the end of the last one.
        // An empty day list would throw IndexOutOfBoundsException here.
        IInterval fromInterval = daysWeekInterval.get(0);
        IInterval toInterval = daysWeekInterval.get(daysWeekInterval.size() - 1);
        IInterval weekInterval = IntervalFactory.create(fromInterval.getFromAsDate(), toInterval.getToAsDate());
        // Each day interval gets its own value, tagged with the day metric, through the
        // multiple-interval builder. The joined week interval is passed as the overall range.
        buildClusterExtendedIndicator(data, hrpropagator, clusterExtendedIndicatorList, clusterExtendedReport, dayMetric,
                daysWeekInterval, weekInterval, new CEIMultipleIntervalBuilder());
    }

    /**
     * This method builds the Cluster Extended Indicator, it also calculates the set of values of the indicators and each
     * one interval
     *
     * @param data                     Instance that wraps all the necessary parameter data to perform the automatic
     *                                 calculations
     * @param hrpropagator
     * @param clusterExtendedIndicatorList
     * @param clusterExtendedReport
     * @param metricas
     * @param intervalList
     * @param interval
     * @param ceiIntervalBuilder
     * @throws PropagationException
     * @throws CalculateException
     */
    private void buildClusterExtendedIndicator(AutomatedReportsBeanServiceData data, HRPropagator hrpropagator,
                                               List<ClusterExtendedIndicator> clusterExtendedIndicatorList, ClusterExtendedReport clusterExtendedReport,
                                               Metricas metricas, List<IInterval> intervalList, IInterval interval, ICEIIntervalBuilder ceiIntervalBuilder)
            throws PropagationException, CalculateException {

        // With null or empty cluster lists nothing is added to the caller's list; only a log line
        // is written.
        List<String> clusterLists = data.getAutomaticClusterLists();
        if (clusterLists != null && !clusterLists.isEmpty()) {
            Chain chain = data.getChain();
            ISsPropagator propagator = data.getPropagator();
            KpiClusterMetricType clusterMetricType = data.getClusterMetricType();
            KpiClusterUnitType clusterUnitType = data.getClusterUnitType();
            Configuration configuration = data.getConfiguration();
            // The calculator data takes both the overall interval and the sub-interval list, and
            // the propagator already run by the caller.
            KpiClusterCalculatorData kpiClusterCalculatorData = clusterConfigurator.configureKpiClusterCalculatorData(propagator, interval, intervalList,
                    clusterMetricType, clusterUnitType, hrpropagator);
            // The selected nodes read on the next line come from kpiClusterCalculatorData after
            // this call, so it must run first.
            clusterConfigurator.createKpiClusterLosNodeList(chain, kpiClusterCalculatorData, clusterLists);
            List<KpiClusterLosNode> selectedNodes = kpiClusterCalculatorData.getRootNode().getChilds();
            // An empty selection is only logged; the loop then adds no indicators.
            if (selectedNodes.isEmpty()) {
                StorageCloseAction.LOG.info("Sin nodos seleccionados");
            }
            for (KpiClusterLosNode node : selectedNodes) {
                ListOfSubsystems los = node.getLos();
                // Nodes are matched to the configured lists by list name, but the indicator stores
                // the list code.
                if (clusterLists.contains(los.getNameOfList())) {
                    ClusterExtendedIndicator clusterExtendedIndicator = new ClusterExtendedIndicator();
                    clusterExtendedIndicator.setCodeListOfSubsystems(los.getCodeOfList());
                    clusterExtendedIndicator.setIdClusterExtendedReport(clusterExtendedReport);
                    clusterExtendedIndicator.setIdMetrica(metricas);
                    // The builder fills in the indicator's values before it is appended. Nothing
                    // is persisted here; the caller owns the list.
                    ceiIntervalBuilder.calculateIndicatorList(data, intervalList, interval, los, clusterExtendedIndicator, node, configuration, kpiClusterCalculatorData);
                    // The caller's list accumulates across the YTD, MTD and week calls made on the
                    // same list.
                    clusterExtendedIndicatorList.add(clusterExtendedIndicator);
                }
            }
        } else {
            StorageCloseAction.LOG.info("Sin listas de cluster para la planta:" + data.getPlanta().getNickname());
        }
    }

}
