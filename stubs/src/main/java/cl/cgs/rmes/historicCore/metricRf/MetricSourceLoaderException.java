// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

/** Checked: the metric source file cannot be read. */
public class MetricSourceLoaderException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetricSourceLoaderException(String message) {
		super(message);
	}

	public MetricSourceLoaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
