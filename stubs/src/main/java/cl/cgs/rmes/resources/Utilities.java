// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.resources;

import cl.cgs.engine.exceptions.RmesException;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/** Tuple-type sets and JSON file helpers. */
public final class Utilities {

	private Utilities() {
	}

	/** The corrective (MC) detention types. */
	public static Set<TupleType> getMcTupleTypes() {
		Set<TupleType> set = EnumSet.noneOf(TupleType.class);
		for (TupleType t : TupleType.values()) {
			if (t.isMc()) {
				set.add(t);
			}
		}
		return set;
	}

	public static Set<TupleType> getAllTupleTypes() {
		return EnumSet.allOf(TupleType.class);
	}

	public static JSONObject readJson(File file) throws RmesException {
		try {
			return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | JSONException ex) {
			throw new RmesException("No se pudo leer el JSON " + file + ": " + ex.getMessage());
		}
	}

	/** Writes the object pretty-printed (4 spaces) in UTF-8, creating the parent directory. */
	public static void writeJson(File file, JSONObject json) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Files.write(file.toPath(), json.toString(4).getBytes(StandardCharsets.UTF_8));
	}
}
