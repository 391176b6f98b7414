// Stand-in for the missing calculation core (cl.cgs.rmes): written from its callers in this project.
package cl.cgs.rmes.storage.utils;

import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.imported.tupleManagment.TupleType;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/** Reads the stored tuple-type selection: a JSON object {"MCI":true,"MP":false,...}. */
public final class CGSUtilMesTupleTypeJson {

	private CGSUtilMesTupleTypeJson() {
	}

	/** Each known type named in the text -> selected; unknown names are ignored; null or blank text gives an empty map. */
	public static Map<MesTupleType, Boolean> parese(String smttData) {
		Map<MesTupleType, Boolean> map = new HashMap<>();
		if (smttData == null || smttData.trim().isEmpty()) {
			return map;
		}
		JSONObject json = new JSONObject(smttData);
		for (String key : json.keySet()) {
			try {
				map.put(TupleType.valueOf(key.trim().toUpperCase()), json.getBoolean(key));
			} catch (IllegalArgumentException ex) {
				// not a detention type
			}
		}
		return map;
	}
}
