// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;
import cl.cgs.rmes.imported.tupleManagment.TupleType;

/** Number of detentions of one type. */
public abstract class TypeCountIndicator extends AIndicator {

	private final TupleType type;

	protected TypeCountIndicator(String name, TupleType type) {
		super(name);
		this.type = type;
	}

	@Override
	public double getValue(MetricValues values) {
		return values.getCount(type);
	}
}
