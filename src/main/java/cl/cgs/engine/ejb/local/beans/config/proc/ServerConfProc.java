package cl.cgs.engine.ejb.local.beans.config.proc;

import cl.cgs.engine.ejb.local.beans.config.execeptions.ServerConfigException;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;

import java.io.StringReader;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonValue;

/**
 * Reads the server_config row "serverConfProc": a JSON array with one object per plant, keyed by
 * "rootNickname", listing the processes denied for it (see ConfProc).
 */
@Stateless
public class ServerConfProc {

    private final String fieldName = "serverConfProc";

    @EJB
    ServerConfigController scc;

    /**
     * The entry of the plant, or null when the row has none. A missing row throws.
     */
    public JsonObject getConf(String rootNickName) throws ServerConfigException {
        ServerConfig findByName = scc.findByName(fieldName);
        if (findByName == null) {
            throw new ServerConfigException("No existe el registro con \"name\" " + fieldName + " en la tabla \"server_config\"");
        }
        JsonArray jsonArray;
        try (JsonReader reader = Json.createReader(new StringReader(findByName.getValue()))) {
            jsonArray = reader.readArray();
        } catch (RuntimeException ex) {
            throw new ServerConfigException("El registro " + fieldName + " no es un arreglo JSON válido: " + ex.getMessage());
        }
        for (JsonValue value : jsonArray) {
            if (value.getValueType() == JsonValue.ValueType.OBJECT) {
                JsonObject conf = value.asJsonObject();
                if (rootNickName.equals(conf.getString(ConfProc.ROOT_NICKNAME, null))) {
                    return conf;
                }
            }
        }
        return null;
    }
}
