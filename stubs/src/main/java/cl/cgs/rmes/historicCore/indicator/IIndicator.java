// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.indicator;

import cl.cgs.rmes.historicCore.metricRf.MetricValues;

/** An indicator: a name and a value read from a metric result. */
public interface IIndicator {

	String getName();

	double getValue(MetricValues values);
}
