/*
 * Reads the plant configuration tree, a JSON array stored in the server_config row named by
 * fieldName, and answers questions about one plant from it. Each array element is an object keyed
 * by "rootNickname". A lookup scans the array in order and uses the first element whose
 * rootNickname equals the given one. getServerConfTree does that lookup for the cluster flag and
 * performance queries. getListNicksToPersist parses the row itself and returns an empty list where
 * the others would fail. The row is fetched and parsed again on every call, and nothing is cached
 * between calls.
 */
package cl.cgs.engine.ejb.local.beans.config;

import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.JsonValue;

@Stateless
public class ServerConfigTree {

    private final ILogger LOG = new LoggerProcessTracker();
    /**
     * Value of the name column that selects the configuration row; all three lookups read this
     * same row.
     */
    private final String fieldName = "serverConfTree";

    @EJB
    ServerConfigController scc;

    /**
     * Retorna los nicknames de "elementsToPersist" para la planta del
     * rootNickName; lista vacía si no hay configuración.
     *
     * @param rootNickName
     * @return
     */
    public List<String> getListNicksToPersist(String rootNickName) {
        List<String> list = new ArrayList<>();
        
            ServerConfig findByName = scc.findByName(fieldName);
            
            if (findByName == null) {
                return list;
            }
            // The row value must be a JSON array. Any other top-level value makes readArray fail
            // with a JSON parsing exception.
            JsonReader reader = Json.createReader(new StringReader(findByName.getValue()));
            JsonArray jsonArray = reader.readArray();
            reader.close();

            for (JsonValue value : jsonArray) {
                // Each element is serialized and parsed again as an object, so an element that is
                // not an object makes readObject fail.
                JsonReader serverConfTreeJson = Json.createReader(new StringReader(value.toString()));
                JsonObject treeConf = serverConfTreeJson.readObject();
                serverConfTreeJson.close();

                // getString throws if an element lacks a string rootNickname, so every element
                // scanned before the match needs that key. Only the first matching plant is used;
                // later duplicates are never read.
                if (rootNickName.equals(treeConf.getString("rootNickname"))) {
                    // A matching plant without elementsToPersist returns the empty list.
                    if (treeConf.containsKey("elementsToPersist")) {
                        JsonArray elementsToPersit = treeConf.getJsonArray("elementsToPersist");
                        for (JsonValue element : elementsToPersit) {
                            // Every entry must be a JSON string or the cast fails. Example:
                            // ["a","b"] adds a, then b.
                            JsonString nickToPersist = (JsonString) element;
                            list.add(nickToPersist.getString());
                        }
                        if (list == null) {

                            throw new RuntimeException("getListNicksToPersist()-> Punto control 1 lista nula");
                        }
                    }

                    // Returns after the first match even when that plant contributed no nicknames.
                    return list;
                }

            }
        
        if (list == null) {
            throw new RuntimeException("getListNicksToPersist()-> Punto control 2 lista nula");
        }
        
        return list;
    }


        /**
     * Recibe un rootNickName de una planta y retorna la propiedad "isClusterOeeActive".
     *
     * @param rootNickName
     * @return
     */
    public boolean isClusterOeeActive(String rootNickName) {
        // Every missing piece reads as false. The three cases are no configuration row (the
        // exception from getServerConfTree is caught here), no matching plant (null) and no
        // isClusterOeeActive key.
        try {

            JsonObject serverConfTree = getServerConfTree(rootNickName);
            
            if (serverConfTree == null) {
                return false;
            }
            if (!serverConfTree.containsKey("isClusterOeeActive")) {
                return false;
            }

            // getBoolean throws, rather than returning false, when the value is not a JSON
            // boolean, and that exception is not caught here.
            return serverConfTree.getBoolean("isClusterOeeActive");

        } catch (ServerConfigException ex) {
            return false;
        }

    }

    /**
     * Obtiene el JSON de rendimiento para el rootNickName.
     *
     * @param rootNickName
     * @return
     */
    public JsonObject getRendimientoConf(String rootNickName) throws ServerConfigException {

            // A missing configuration row passes getServerConfTree's exception up unchanged,
            // without the log entry written below.
            JsonObject serverConfTree = getServerConfTree(rootNickName);
            
            if (serverConfTree == null) {
                LOG.error("Configuración serverConfTree no existe");
                throw new ServerConfigException("Se debe crear una configuración en serverConfTree en la base de datos para la planta: " + rootNickName);
            } else {
                if (serverConfTree.containsKey("rendimiento")) {
                    // getJsonObject requires the value to be a JSON object.
                    return serverConfTree.getJsonObject("rendimiento");
                } else {
                    throw new ServerConfigException("No existe rendimiento configurado para la planta: " + rootNickName);
                }
            }
    }

    // Saca el jsonObj de la planta con el nickname del rootNickName.
    private JsonObject getServerConfTree(String rootNickName) throws ServerConfigException {

            // A missing row is reported as an exception, while a missing plant yields null.
            ServerConfig findByName = scc.findByName(fieldName);
            
            if (findByName == null) {
                throw new ServerConfigException("No existe el registro con \"name\" " + fieldName + " en la tabla \"server_config\"");
            }
            JsonReader reader = Json.createReader(new StringReader(findByName.getValue()));
            JsonArray jsonArray = reader.readArray();
            reader.close();

            for (JsonValue value : jsonArray) {
                JsonReader serverConfTreeJson = Json.createReader(new StringReader(value.toString()));
                JsonObject treeConf = serverConfTreeJson.readObject();
                serverConfTreeJson.close();

                if (rootNickName.equals(treeConf.getString("rootNickname"))) {
                    return treeConf;
                }

            }
        
        return null;
    }
}
