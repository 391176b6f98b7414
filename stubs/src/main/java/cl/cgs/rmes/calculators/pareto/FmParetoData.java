// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.calculators.pareto;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.EnumMap;
import java.util.Map;

/** Detention time (milliseconds) and count of one failure mode or one subsystem, in total and per detention type. */
public class FmParetoData {

	private final String name;
	private final String code;
	private final Map<TupleType, long[]> perType = new EnumMap<>(TupleType.class);

	public FmParetoData(String name, String code) {
		this.name = name;
		this.code = code;
	}

	/** Adds one detention of the given type and (clipped) duration. */
	public void add(TupleType type, long durInMills) {
		long[] tc = perType.computeIfAbsent(type, k -> new long[2]);
		tc[0] += durInMills;
		tc[1]++;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public long getTotalDurInMills() {
		long sum = 0;
		for (long[] tc : perType.values()) {
			sum += tc[0];
		}
		return sum;
	}

	public int getTotalCount() {
		int sum = 0;
		for (long[] tc : perType.values()) {
			sum += (int) tc[1];
		}
		return sum;
	}

	public long getTime(TupleType type) {
		long[] tc = perType.get(type);
		return tc == null ? 0L : tc[0];
	}

	public int getCount(TupleType type) {
		long[] tc = perType.get(type);
		return tc == null ? 0 : (int) tc[1];
	}
}
