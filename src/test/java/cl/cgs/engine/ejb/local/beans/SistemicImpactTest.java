/*
 * Builds a root with two children and checks that a child's impact is the overlap of its selected
 * stops with the root's.
 */
package cl.cgs.engine.ejb.local.beans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.DetentionTimeline;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Systemic impact: the time a subsystem is stopped by a selected detention type while the system
 * (root) is stopped too, within each interval.
 */
class SistemicImpactTest {

    @Test
    void impactCountsOnlySelectedTypesWhileTheRootIsStopped() {
        Subsystem root = new Subsystem("R", "Root");
        Subsystem a = new Subsystem("A", "A");
        Subsystem b = new Subsystem("B", "B");
        root.addChild(a);
        root.addChild(b);
        // A stops 0–100 (MCI) and 300–400 (MP), and B stops 50–200 (MCI); only MCI is selected.
        a.addTuple(new Tuple("A", 0, 100, TupleType.MCI, null));
        a.addTuple(new Tuple("A", 300, 400, TupleType.MP, null));
        b.addTuple(new Tuple("B", 50, 200, TupleType.MCI, null));
        Map<MesTupleType, Boolean> selected = new HashMap<>();
        selected.put(TupleType.MCI, true);
        selected.put(TupleType.MP, false);

        List<int[]> rootSegments = SistemicImpactreportLocalBean.selectedSegments(new DetentionTimeline(root), selected);
        assertEquals(1, rootSegments.size());
        // The overlapping MCI stops 0–100 and 50–200 come out as a single root segment ending at
        // 200.
        assertEquals(200, rootSegments.get(0)[1]);

        List<int[]> impactA = DetentionTimeline.intersect(
                SistemicImpactreportLocalBean.selectedSegments(new DetentionTimeline(a), selected), rootSegments);
        // hours() returns hours, so multiplying by 3600 gives seconds: A's 0–100 lies fully inside
        // the root segment, which gives 100 s.
        assertEquals(100, DetentionTimeline.hours(impactA, new Interval(0, 1000)) * 3600, 1e-9);
        // Clipped to 50–80, the same overlap gives 30 s; over 300–400 it gives 0, because MP is
        // not selected.
        assertEquals(30, DetentionTimeline.hours(impactA, new Interval(50, 80)) * 3600, 1e-9);
        assertEquals(0, DetentionTimeline.hours(impactA, new Interval(300, 400)) * 3600, 1e-9);
    }
}
