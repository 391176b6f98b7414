// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.plugins.service;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds the request maps of the data-import services. */
public final class PluginServicesUtils {

	private PluginServicesUtils() {
	}

	/** Alternating key, value pairs, e.g. createMap("chain", chain, "offset", 3). */
	public static Map<String, Object> createMap(Object... keyValuePairs) {
		if (keyValuePairs.length % 2 != 0) {
			throw new IllegalArgumentException("createMap necesita pares clave, valor");
		}
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keyValuePairs.length; i += 2) {
			map.put(String.valueOf(keyValuePairs[i]), keyValuePairs[i + 1]);
		}
		return map;
	}
}
