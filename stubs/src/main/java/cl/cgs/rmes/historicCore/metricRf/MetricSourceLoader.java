// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.historicCore.metricRf;

import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Reads a metric source file: one "TYPE=CLASS" line per overridden detention type (e.g. "DDL=MP");
 * blank lines and lines starting with '#' are skipped.
 */
public class MetricSourceLoader {

	public MetricSource load(File file) throws MetricSourceLoaderException {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new MetricSourceLoaderException("No se pudo leer " + file, ex);
		}
		MetricSource source = new MetricSource();
		int n = 0;
		for (String line : lines) {
			n++;
			String l = line.trim();
			if (l.isEmpty() || l.startsWith("#")) {
				continue;
			}
			int eq = l.indexOf('=');
			if (eq < 0) {
				throw new MetricSourceLoaderException(file + ":" + n + ": se esperaba TIPO=CLASE");
			}
			try {
				source.setClass(TupleType.valueOf(l.substring(0, eq).trim().toUpperCase()),
						TupleClass.valueOf(l.substring(eq + 1).trim().toUpperCase()));
			} catch (IllegalArgumentException ex) {
				throw new MetricSourceLoaderException(file + ":" + n + ": tipo o clase desconocido: " + l, ex);
			}
		}
		return source;
	}
}
