// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.EnumMap;
import java.util.Map;

/** The class each detention type counts for in the metrics; types not overridden keep their default class. */
public class MetricSource {

	private final Map<TupleType, TupleClass> overrides = new EnumMap<>(TupleType.class);

	public void setClass(TupleType type, TupleClass tupleClass) {
		overrides.put(type, tupleClass);
	}

	public TupleClass classOf(TupleType type) {
		TupleClass c = overrides.get(type);
		return c != null ? c : type.getDefaultClass();
	}
}
