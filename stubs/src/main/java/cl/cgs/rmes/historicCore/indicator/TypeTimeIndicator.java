// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Hours of one detention type. */
public abstract class TypeTimeIndicator extends AIndicator {

	private final TupleType type;

	protected TypeTimeIndicator(String name, TupleType type) {
		super(name);
		this.type = type;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getTime(type);
	}
}
