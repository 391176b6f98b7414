// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.propagation;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.historicCore.metricRf.TupleClass;
import cl.cgs.rmes.historicCore.propagationRf.Interval;
import cl.cgs.rmes.imported.Tuple;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The detentions of a node and its whole sub-tree (a stop of a child stops the parent), merged
 * per detention type into disjoint sorted segments [from, to] (epoch seconds).
 */
public class DetentionTimeline {

	private final Map<TupleType, List<int[]>> byType = new EnumMap<>(TupleType.class);

	public DetentionTimeline(Subsystem node) {
		Map<TupleType, List<int[]>> raw = new EnumMap<>(TupleType.class);
		for (Subsystem ss : CalculatorSupport.allSubsystems(node)) {
			List<Tuple> tuples = ss.getTuples();
			if (tuples == null) {
				continue;
			}
			for (Tuple t : tuples) {
				if (t.getTupleType() != null) {
					raw.computeIfAbsent(t.getTupleType(), k -> new ArrayList<>()).add(new int[]{t.getFrom(), t.getTo()});
				}
			}
		}
		for (Map.Entry<TupleType, List<int[]>> e : raw.entrySet()) {
			byType.put(e.getKey(), merge(e.getValue()));
		}
	}

	/** Merged segments of one type (empty list when none). */
	public List<int[]> getSegments(TupleType type) {
		List<int[]> l = byType.get(type);
		return l != null ? l : new ArrayList<>();
	}

	/** Merged segments of every type of the given classes. */
	public List<int[]> getSegments(MetricSource source, TupleClass... classes) {
		List<int[]> all = new ArrayList<>();
		for (Map.Entry<TupleType, List<int[]>> e : byType.entrySet()) {
			TupleClass c = source.classOf(e.getKey());
			for (TupleClass wanted : classes) {
				if (c == wanted) {
					all.addAll(e.getValue());
				}
			}
		}
		return merge(all);
	}

	/** The corrective (MC) segments overlapping the interval, clipped to it. */
	public List<IInterval> getFailures(MetricSource source, IInterval i) {
		List<IInterval> failures = new ArrayList<>();
		for (int[] s : getSegments(source, TupleClass.MC)) {
			if (overlaps(s, i)) {
				failures.add(new Interval(Math.max(s[0], i.getFrom()), Math.min(s[1], i.getTo())));
			}
		}
		return failures;
	}

	public MetricValues compute(MetricSource source, IInterval i) {
		Map<TupleType, double[]> perType = new EnumMap<>(TupleType.class);
		for (Map.Entry<TupleType, List<int[]>> e : byType.entrySet()) {
			perType.put(e.getKey(), new double[]{hours(e.getValue(), i), count(e.getValue(), i)});
		}
		List<int[]> mc = getSegments(source, TupleClass.MC);
		List<int[]> mcMp = getSegments(source, TupleClass.MC, TupleClass.MP);
		List<int[]> stops = getSegments(source, TupleClass.MC, TupleClass.MP, TupleClass.OP);
		List<int[]> any = getSegments(source, TupleClass.MC, TupleClass.MP, TupleClass.OP, TupleClass.EFF);
		double hMc = hours(mc, i);
		double hMcMp = hours(mcMp, i);
		double hStops = hours(stops, i);
		double hAny = hours(any, i);
		Map<TupleClass, double[]> perClass = new EnumMap<>(TupleClass.class);
		perClass.put(TupleClass.MC, new double[]{hMc, count(mc, i)});
		perClass.put(TupleClass.MP, new double[]{hMcMp - hMc, count(getSegments(source, TupleClass.MP), i)});
		perClass.put(TupleClass.OP, new double[]{hStops - hMcMp, count(getSegments(source, TupleClass.OP), i)});
		perClass.put(TupleClass.EFF, new double[]{hAny - hStops, count(getSegments(source, TupleClass.EFF), i)});
		return new MetricValues(i.getDurInHours(), perType, perClass, count(stops, i), count(mcMp, i));
	}

	/** Sorted, disjoint segments covering the same time as the given ones. */
	public static List<int[]> merge(List<int[]> segments) {
		List<int[]> sorted = new ArrayList<>(segments);
		sorted.sort(Comparator.comparingInt((int[] s) -> s[0]).thenComparingInt(s -> s[1]));
		List<int[]> merged = new ArrayList<>();
		int[] cur = null;
		for (int[] s : sorted) {
			if (cur != null && s[0] <= cur[1]) {
				cur[1] = Math.max(cur[1], s[1]);
			} else {
				cur = new int[]{s[0], s[1]};
				merged.add(cur);
			}
		}
		return merged;
	}

	/** Intersection of two sorted lists of disjoint segments. */
	public static List<int[]> intersect(List<int[]> a, List<int[]> b) {
		List<int[]> out = new ArrayList<>();
		int i = 0;
		int j = 0;
		while (i < a.size() && j < b.size()) {
			int from = Math.max(a.get(i)[0], b.get(j)[0]);
			int to = Math.min(a.get(i)[1], b.get(j)[1]);
			if (from < to) {
				out.add(new int[]{from, to});
			}
			if (a.get(i)[1] < b.get(j)[1]) {
				i++;
			} else {
				j++;
			}
		}
		return out;
	}

	/** A segment counts in an interval when it overlaps it for some time (an instant one when it falls in [from, to)). */
	static boolean overlaps(int[] s, IInterval i) {
		if (s[0] == s[1]) {
			return s[0] >= i.getFrom() && s[0] < i.getTo();
		}
		return s[0] < i.getTo() && s[1] > i.getFrom();
	}

	/** Hours of the segments inside the interval. */
	public static double hours(List<int[]> merged, IInterval i) {
		long secs = 0;
		for (int[] s : merged) {
			long from = Math.max(s[0], i.getFrom());
			long to = Math.min(s[1], i.getTo());
			if (to > from) {
				secs += to - from;
			}
		}
		return secs / 3600.0;
	}

	static int count(List<int[]> merged, IInterval i) {
		int n = 0;
		for (int[] s : merged) {
			if (overlaps(s, i)) {
				n++;
			}
		}
		return n;
	}
}
