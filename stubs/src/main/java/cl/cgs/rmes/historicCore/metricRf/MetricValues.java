// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.calculators.CalculatorSupport;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.Map;

/**
 * The result of one metric calculation for a node over an interval of T hours. Class times do not
 * overlap (priority MC, MP, OP, EFF). Operating time = T - MC - MP - OP. Ratios and mean times are
 * 0 when their denominator is 0.
 */
public class MetricValues {

	private final double totalHours;
	private final Map<TupleType, double[]> perType;
	private final Map<TupleClass, double[]> perClass;
	private final int stopsCount;
	private final int interventionsCount;

	public MetricValues(double totalHours, Map<TupleType, double[]> perType, Map<TupleClass, double[]> perClass, int stopsCount, int interventionsCount) {
		this.totalHours = totalHours;
		this.perType = perType;
		this.perClass = perClass;
		this.stopsCount = stopsCount;
		this.interventionsCount = interventionsCount;
	}

	/** Nothing calculated yet: an empty interval. */
	public static MetricValues empty() {
		return new MetricValues(0, new java.util.EnumMap<>(TupleType.class), new java.util.EnumMap<>(TupleClass.class), 0, 0);
	}

	public double getTotalHours() {
		return totalHours;
	}

	/** Hours of detentions of that type in the interval. */
	public double getTime(TupleType type) {
		double[] v = perType.get(type);
		return v == null ? 0 : v[0];
	}

	/** Detentions of that type overlapping the interval. */
	public double getCount(TupleType type) {
		double[] v = perType.get(type);
		return v == null ? 0 : v[1];
	}

	public double getClassTime(TupleClass c) {
		double[] v = perClass.get(c);
		return v == null ? 0 : v[0];
	}

	public double getClassCount(TupleClass c) {
		double[] v = perClass.get(c);
		return v == null ? 0 : v[1];
	}

	public double getMcTime() {
		return getClassTime(TupleClass.MC);
	}

	public double getMcCount() {
		return getClassCount(TupleClass.MC);
	}

	public double getMpTime() {
		return getClassTime(TupleClass.MP);
	}

	public double getMpCount() {
		return getClassCount(TupleClass.MP);
	}

	public double getOpTime() {
		return getClassTime(TupleClass.OP);
	}

	public double getEffTime() {
		return getClassTime(TupleClass.EFF);
	}

	/** Hours the node ran: T - MC - MP - OP. */
	public double getOperatingHours() {
		return Math.max(0, totalHours - getMcTime() - getMpTime() - getOpTime());
	}

	/** Hours not down for maintenance: T - MC - MP. */
	public double getAvailableHours() {
		return Math.max(0, totalHours - getMcTime() - getMpTime());
	}

	public double getAvail() {
		return CalculatorSupport.div(getAvailableHours(), totalHours);
	}

	/** Availability counting corrective maintenance only. */
	public double getAvailMeca() {
		return CalculatorSupport.div(Math.max(0, totalHours - getMcTime()), totalHours);
	}

	/** Operating hours over available hours. */
	public double getUsage() {
		return CalculatorSupport.div(getOperatingHours(), getAvailableHours());
	}

	/** Effective usage: operating hours over T. */
	public double getUe() {
		return CalculatorSupport.div(getOperatingHours(), totalHours);
	}

	/** Share of the operating time not lost to efficiency detentions. */
	public double getPerformance() {
		return getOperatingHours() == 0 ? 0 : 1 - CalculatorSupport.div(getEffTime(), getOperatingHours());
	}

	public double getOee() {
		return getAvail() * getUsage() * getPerformance();
	}

	public double getMtbf() {
		return getMtb(MeanTimesCategory.FAILURES);
	}

	public double getMttr() {
		return getMtt(MeanTimesCategory.FAILURES);
	}

	public double getCategoryCount(MeanTimesCategory category) {
		switch (category) {
			case STOPS:
				return stopsCount;
			case INTERVENTIONS:
				return interventionsCount;
			default:
				return getMcCount();
		}
	}

	public double getCategoryTime(MeanTimesCategory category) {
		switch (category) {
			case STOPS:
				return getMcTime() + getMpTime() + getOpTime();
			case INTERVENTIONS:
				return getMcTime() + getMpTime();
			default:
				return getMcTime();
		}
	}

	/** Mean operating time between events of the category. */
	public double getMtb(MeanTimesCategory category) {
		return CalculatorSupport.div(getOperatingHours(), getCategoryCount(category));
	}

	/** Mean duration of the events of the category. */
	public double getMtt(MeanTimesCategory category) {
		return CalculatorSupport.div(getCategoryTime(category), getCategoryCount(category));
	}
}
