package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.SistemicImpactreportLocalBean;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataSi;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.storage.utils.CGSUtilMesTupleTypeJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Systemic impact report over a close-date period (week or year to the requested date), computed
 * as the nightly systemic impact report is, with the period as its only interval.
 */
@Stateless
public class ServiceSi {

    private static final ILogger LOG = new LoggerWrapper(ServiceSi.class);

    @EJB
    SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    public void calculateSistemicImpactreportCloseDate(ReportDataSi data) {
        Chains chains = data.getPlanta().getIdChain();
        SirMesTupleTypeConf sirMesTupleTypeConf = chains.getSirMesTupleTypeConf();
        // Without the chain's tuple-type selection there is nothing to report, as in the nightly
        // report.
        if (sirMesTupleTypeConf == null) {
            LOG.warn("sirMesTupleTypeConf no existe para chains " + chains + ", no se calculará el reporte de impacto sistémico");
            return;
        }
        Map<MesTupleType, Boolean> mttToSelected = CGSUtilMesTupleTypeJson.parese(sirMesTupleTypeConf.getSmttData());
        IInterval interval = data.getInterval();
        List<IInterval> intervals = new ArrayList<>();
        intervals.add(interval);
        try {
            // The run data only receives the report id, which no master report reads here.
            sistemicImpactreportLocalBean.persistData(data.getCalculatorCache(), data.getChain().getRootSubsystem(),
                    chains, interval, intervals, mttToSelected, data.isAutomatic(), new AutomatedReportsBeanServiceData());
        } catch (RmesPropagationException ex) {
            LOG.error(ex);
        }
    }
}
