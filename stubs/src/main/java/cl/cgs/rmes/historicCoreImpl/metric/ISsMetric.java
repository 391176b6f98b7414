// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCoreImpl.metric;

import cl.cgs.rmes.historicCore.metricRf.IMetric;

/** The subsystem metric (the same object serves as IMetric). */
public interface ISsMetric extends IMetric {
}
