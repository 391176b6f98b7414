// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.indicator.IIndicator;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;

/** A metric: holds the result of its last calculate call. */
public interface IMetric {

	void calculate(ISsPropagator propagator, Subsystem ss, IInterval interval);

	void calculate(RmesPropagationData data, IInterval interval);

	/** The result of the last calculate. */
	MetricValues getValues();

	double get(IIndicator indicator);

	double getMcCount();

	double getMcTime();

	double getMttr();
}
