// Stand-in for the outside data warehouse (cl.cgs.rmesdata): imports from local files under the folder rmes.warehouse.dir.
package cl.cgs.rmesdata.service;

import cl.cgs.rmes.common.Chain;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The warehouse folder: system property rmes.warehouse.dir, by default ../../server/warehouse
 * (relative to WildFly's bin/ working directory, next to the plants' ../../server/<idPlanta>/).
 * One sub-folder per plant, named by the nickname of the chain's root. Files are UTF-8 text, one
 * record per line, fields separated by ';'; blank lines and lines starting with '#' are skipped.
 * Dates are "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") in the server's default time zone, or epoch seconds.
 */
final class Warehouse {

	static final String DETENCIONES = "detenciones.csv";
	static final String EFF = "eff.csv";
	static final String PRODUCCION = "produccion.csv";
	static final String TASAS = "tasas.csv";

	private Warehouse() {
	}

	static File plantDir(Chain chain) {
		return new File(System.getProperty("rmes.warehouse.dir", "../../server/warehouse"), chain.getRootSubsystem().getNickname());
	}

	/** The records of a file (each one split on ';'), empty when the file does not exist. */
	static List<String[]> read(File file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		if (!file.isFile()) {
			return rows;
		}
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			String l = line.trim();
			if (!l.isEmpty() && !l.startsWith("#")) {
				String[] fields = l.split(";", -1);
				for (int i = 0; i < fields.length; i++) {
					fields[i] = fields[i].trim();
				}
				rows.add(fields);
			}
		}
		return rows;
	}

	static void write(File file, List<String> lines) throws IOException {
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	/** Epoch seconds of a date field. */
	static int secs(String field) throws ParseException {
		if (field.matches("-?\\d+")) {
			return Integer.parseInt(field);
		}
		String pattern = field.length() <= 10 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		return (int) (f.parse(field).getTime() / 1000);
	}

	static String format(int secs) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000L));
	}

	static int secs(Date d) {
		return (int) (d.getTime() / 1000);
	}
}
