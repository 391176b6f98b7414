/*
 * Builds and saves one systemic impact report for a root subsystem. persistData first saves the
 * report header and passes its id back through data. It then builds the root's stop timeline once
 * and, for each child subsystem found in the cache, keeps only the time the child and the root are
 * stopped together. That common time is measured in each interval, and one row is saved per
 * interval with positive hours. selectedSegments is the shared helper: it gathers and merges the
 * segments of the detention types the caller ticked.
 */
package cl.cgs.engine.ejb.local.beans;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SistemicImpactReport;
import cl.cgs.engine.jpa.SistemicImpactReportData;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.DetentionTimeline;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Systemic impact report: for every subsystem under the root and every interval, the hours during
 * which the subsystem is stopped by a detention of a selected type while the root (the system) is
 * stopped too. One sistemic_impact_report row per run (its id goes to data.idSir) and one
 * sistemic_impact_report_data row per subsystem and interval with a non-zero impact.
 */
@Stateless
public class SistemicImpactreportLocalBean {

    private static final ILogger LOG = new LoggerWrapper(SistemicImpactreportLocalBean.class);

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    public void persistData(CalculatorCache calculatorCache, IMesNode root, Chains chains, IInterval intv,
            List<IInterval> intervals, Map<MesTupleType, Boolean> mttToSelected, boolean isAutomatic,
            AutomatedReportsBeanServiceData data) throws RmesPropagationException {
        // Any other kind of node is rejected before anything is persisted, so a bad root leaves no
        // empty header behind.
        if (!(root instanceof Subsystem)) {
            throw new RmesPropagationException("Nodo raíz no válido para impacto sistémico: " + root);
        }
        Subsystem rootSs = (Subsystem) root;

        SistemicImpactReport report = new SistemicImpactReport();
        report.setSirIdChain(chains);
        // The header's subsystem is looked up by nickname like the children's, but a root missing
        // from the cache is not skipped; the header is saved with whatever the lookup gives.
        report.setSirIdSubsystem(calculatorCache.getSubsystemByNick(rootSs.getNickname()));
        report.setGeneratedDate(new Date());
        report.setDesde(intv.getFromAsDate());
        report.setHasta(intv.getToAsDate());
        report.setAutomatico(isAutomatic);
        // The header is persisted before any data row because each row points to this same report
        // instance, and the id is read only after persist.
        fcRmesEngineJpaControllerLocal.persist(report);
        data.setIdSir(report.getId());

        // The root's selected segments are built once and reused for every child, since the root's
        // timeline does not change inside the loop.
        List<int[]> rootSegments = selectedSegments(new DetentionTimeline(rootSs), mttToSelected);
        int rows = 0;
        for (Subsystem ss : rootSs.getChildrenAll()) {
            Subsystems entity = calculatorCache.getSubsystemByNick(ss.getNickname());
            // A child the cache does not know gets no rows at all, since a row needs its
            // Subsystems entity.
            if (entity == null) {
                continue;
            }
            // Only time inside both lists counts, so a child stopped while the root keeps running
            // adds nothing to its impact.
            List<int[]> common = DetentionTimeline.intersect(selectedSegments(new DetentionTimeline(ss), mttToSelected), rootSegments);
            for (IInterval interval : intervals) {
                double hours = DetentionTimeline.hours(common, interval);
                // Intervals with zero hours produce no row, so an interval absent from the report
                // means no impact there.
                if (hours > 0) {
                    SistemicImpactReportData row = new SistemicImpactReportData();
                    row.setIdSistemicImpactReport(report);
                    row.setSirdSubsystemsSubsystemId(entity);
                    row.setDesde(interval.getFromAsDate());
                    row.setHasta(interval.getToAsDate());
                    row.setValue(hours);
                    fcRmesEngineJpaControllerLocal.persist(row);
                    rows++;
                }
            }
        }
        LOG.info("Impacto sistémico: reporte " + report.getId() + ", " + rows + " registros");
    }

    /**
     * The merged segments [from, to] (epoch seconds) of the selected detention types.
     */
    static List<int[]> selectedSegments(DetentionTimeline timeline, Map<MesTupleType, Boolean> mttToSelected) {
        // Types whose map value is missing, null or false are all skipped, because only
        // Boolean.TRUE passes the check.
        List<int[]> all = new ArrayList<>();
        for (TupleType type : TupleType.values()) {
            if (Boolean.TRUE.equals(mttToSelected.get(type))) {
                all.addAll(timeline.getSegments(type));
            }
        }
        // The merge is needed when selected types overlap, so shared time is not counted twice:
        // segments [0, 3600] and [1800, 5400] become [0, 5400], which is 1.5 hours rather than 2.
        return DetentionTimeline.merge(all);
    }
}
