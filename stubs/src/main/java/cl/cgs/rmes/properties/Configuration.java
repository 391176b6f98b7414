// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.properties;

import cl.cgs.rmes.historicCore.metricRf.MetricSource;
import cl.cgs.rmes.historicCore.metricRf.TupleClass;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import org.json.JSONObject;

/**
 * Calculation settings: plain key/value properties plus the metric source (the class each
 * detention type counts for). A key "metric.TYPE" with value MC, MP, OP or EFF overrides the class
 * of that detention type.
 */
public class Configuration {

	private final Properties properties = new Properties();
	private MetricSource metricSource = new MetricSource();

	public void loadFromJSON(JSONObject json) {
		for (String key : json.keySet()) {
			properties.setProperty(key, String.valueOf(json.get(key)));
		}
		applyMetricKeys();
	}

	/** Reads a java.util.Properties XML file; an unreadable file is reported as IllegalArgumentException. */
	public void load(File confXml) {
		try (InputStream in = new FileInputStream(confXml)) {
			properties.loadFromXML(in);
		} catch (IOException ex) {
			throw new IllegalArgumentException("No se pudo leer " + confXml + ": " + ex.getMessage(), ex);
		}
		applyMetricKeys();
	}

	private void applyMetricKeys() {
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith("metric.")) {
				try {
					metricSource.setClass(TupleType.valueOf(key.substring(7).toUpperCase()),
							TupleClass.valueOf(properties.getProperty(key).trim().toUpperCase()));
				} catch (IllegalArgumentException ex) {
					// a key that names no detention type or class is a plain property
				}
			}
		}
	}

	public MetricSource getMetricSource() {
		return metricSource;
	}

	public void setMetricSource(MetricSource metricSource) {
		this.metricSource = metricSource != null ? metricSource : new MetricSource();
		applyMetricKeys();
	}
}
