/*
 * Reads per-plant settings from one server_config row named "serverConfTree", whose value is a
 * JSON array of objects each keyed by "rootNickname". getServerConfTree returns the object for one
 * nickname, and the flag, rendimiento and day-count getters read fields from it. The day-count
 * getters fall back to defaults, while getRendimientoConf throws instead. getListNicksToPersist
 * repeats the same parse by itself and returns an empty list when the row is missing.
 */
package cl.cgs.engine.ejb.local.beans.config;

import cl.cgs.engine.ejb.local.beans.config.execeptions.ServerConfigException;
import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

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

  private final ILogger LOG = new LoggerWrapper(ServerConfigTree.class);
  /**
   * Name of the server_config row. Nothing is cached, so every method call reads that row and
   * parses the whole array again.
   */
  private final String fieldName = "serverConfTree";
  
  @EJB ServerConfigController scc;
      
  /**
   * Returns the strings under elementsToPersist of the first matching entry. For
   * [{"rootNickname":"A","elementsToPersist":["x","y"]}] and "A" it yields [x, y]. The list is
   * empty when the row, the entry or the key is absent.
   */
  public List<String> getListNicksToPersist(String rootNickName) {
    List<String> list = new ArrayList<>();
    ServerConfig findByName = scc.findByName(fieldName);
    
    if(findByName==null){
      LOG.warnSeparator();
      LOG.warn("NO EXISTE CONFIGURAION "+fieldName+" PARA:"+rootNickName);
      LOG.warnSeparator();
      return list;
    }
    
    JsonReader reader = Json.createReader(new StringReader(findByName.getValue()));
    JsonArray jsonArray = reader.readArray();
    reader.close();
    
    for (JsonValue value : jsonArray) {
      // Each array element is reserialised and parsed as an object, so an element that is not a
      // JSON object makes readObject throw and ends the whole lookup.
      JsonReader serverConfTreeJson = Json.createReader(new StringReader(value.toString()));
      JsonObject treeConf = serverConfTreeJson.readObject();
      serverConfTreeJson.close();

      // getString throws when an entry earlier than the match has no string rootNickname, so one
      // malformed entry blocks lookups of the entries after it.
      if (rootNickName.equals(treeConf.getString("rootNickname"))) {
        // es la planta que buscamos
        // le tengo que leer el arreglo de los elementsToPersit
        if(treeConf.containsKey("elementsToPersist")){
          JsonArray elementsToPersit = treeConf.getJsonArray("elementsToPersist");
          for(JsonValue element:elementsToPersit){
            // A non-string element in elementsToPersist causes a ClassCastException here.
            JsonString nickToPersist = (JsonString) element;
            list.add(nickToPersist.getString());
          }
          if(list==null)
            throw new RuntimeException("getListNicksToPersist()-> Punto control 1 lista nula");
        }
        // Returns on the first match, so later entries with a duplicate rootNickname are never
        // read.
        return list;
      } 
    }
    if(list==null)
      throw new RuntimeException("getListNicksToPersist()-> Punto control 2 lista nula");

    return list;
  }
  
  /**
   * A missing row, entry or key gives false; only ServerConfigException is caught, so a
   * non-boolean value still throws from getBoolean.
   */
  public boolean isClusterOeeActive(String rootNickName) {
    try {
      JsonObject serverConfTree = getServerConfTree(rootNickName);
      if(serverConfTree==null)
        return false;
      if(!serverConfTree.containsKey("isClusterOeeActive"))
        return false;
      
      return serverConfTree.getBoolean("isClusterOeeActive");
    } catch (ServerConfigException ex) {
      return false;
    } 
  }
  
  /**
   * A missing row throws from getServerConfTree, and a missing entry or a missing "rendimiento"
   * key throws here, so callers must handle ServerConfigException.
   */
  public JsonObject getRendimientoConf(String rootNickName) throws ServerConfigException {
     
    JsonObject serverConfTree = getServerConfTree(rootNickName);
    if (serverConfTree == null) {
      LOG.error("Configuración serverConfTree no existe");
      throw new ServerConfigException(
          "Se debe crear una configuración en serverConfTree en la base de datos para la planta: "
              + rootNickName);
    } else {
      if (serverConfTree.containsKey("rendimiento")) {
        return serverConfTree.getJsonObject("rendimiento");
      } else {
        throw new ServerConfigException("No existe rendimiento configurado para la planta: " + rootNickName);
      }
    }
  }
  
  /**
   * The default 40 is returned when the row, the entry or the key is missing, or when the value
   * cannot be read as a number. intValue truncates, so 45.9 gives 45.
   */
  public int getDaysOfServiceClusterOee(String rootNickName) {
    
    int defaultValue = 40;
    JsonObject serverConfTree = null;
    try {
      serverConfTree = getServerConfTree(rootNickName);
    } catch (ServerConfigException ex) {
      LOG.error(ex);
      LOG.info("Para daysOfServiceClusterOee se utiliza valor por defecto: "+defaultValue);
      return defaultValue;
    }
    if (serverConfTree == null) {
      LOG.error("Configuración serverConfTree no existe");
      LOG.warn("Se debe crear una configuración en serverConfTree en la base de datos para la planta: "+ rootNickName);
      LOG.info("Para daysOfServiceClusterOee se utiliza valor por defecto: "+defaultValue);

      return defaultValue;
    } else {
      try{
        if (serverConfTree.containsKey("daysOfServiceClusterOee")) {
          // A non-number such as the string "45" makes getJsonNumber throw, and the generic catch
          // below turns that into the default.
          int intValue = serverConfTree.getJsonNumber("daysOfServiceClusterOee").intValue();
          LOG.info("Valor encontrado para daysOfServiceClusterOee: "+intValue+", planta: "+rootNickName);
          return intValue;
        }
      }catch (Exception ex){
        LOG.warn(ex.getMessage());
        LOG.warn("No fue posible leer el valor de daysOfServiceClusterOee");
        LOG.info("Para daysOfServiceClusterOee se utiliza valor por defecto: "+defaultValue);
        return defaultValue;
      }
      LOG.warn("No existe rendimiento configurado para la planta: " + rootNickName);
      LOG.info("Para daysOfServiceClusterOee se utiliza valor por defecto: "+defaultValue);
      return defaultValue;
    }
  }
  
  /**
   * Same fallback rules and default of 40 as getDaysOfServiceClusterOee, but it reads the key
   * daysOfServiceOee.
   */
  public int getDaysOfServiceOee(String rootNickName) {
    int defaultValue = 40;
    JsonObject serverConfTree = null;
    try {
      serverConfTree = getServerConfTree(rootNickName);
    } catch (ServerConfigException ex) {
      LOG.error(ex);
      LOG.info("Para daysOfServiceOee se utiliza valor por defecto: "+defaultValue);
      return defaultValue;
    }
    if (serverConfTree == null) {
      LOG.warn("Configuración serverConfTree no existe planta: " + rootNickName);
      LOG.warn("Se debe crear una configuración en serverConfTree en la base de datos para la planta: "+ rootNickName);
      LOG.info("Para daysOfServiceOee Se utiliza valor por defecto: "+defaultValue);
      return defaultValue;
    } else {
      try{
        if (serverConfTree.containsKey("daysOfServiceOee")) {
          int intValue = serverConfTree.getJsonNumber("daysOfServiceOee").intValue();
          LOG.info("Valor para daysOfServiceOee encontrado: "+intValue+", planta: "+rootNickName);
          return intValue;
        }
      }catch (Exception ex){
        LOG.warn(ex.getMessage());
        LOG.warn("No fue posible leer el valor de daysOfServiceClusterOee");
        LOG.info("Para daysOfServiceOee se utiliza valor por defecto: "+defaultValue);
        return defaultValue;
      }
      LOG.warn("No existe rendimiento configurado para la planta: " + rootNickName);
      LOG.info("Para se utiliza valor por defecto: "+defaultValue);
      return defaultValue;
    }
  }

  /**
   * A missing row gives ServerConfigException, while a row with no matching rootNickname gives
   * null; callers must handle both.
   */
  public JsonObject getServerConfTree(String rootNickName) throws ServerConfigException {

    ServerConfig findByName = scc.findByName(fieldName);
    if(findByName==null){
      throw new ServerConfigException("No existe el registro con \"name\" "+fieldName+" en la tabla \"server_config\"");
    }
    JsonReader reader = Json.createReader(new StringReader(findByName.getValue()));
    JsonArray jsonArray = reader.readArray();
    reader.close();
    
    for (JsonValue value : jsonArray) {
      JsonReader serverConfTreeJson = Json.createReader(new StringReader(value.toString()));
      JsonObject treeConf = serverConfTreeJson.readObject();
      serverConfTreeJson.close();

      if (rootNickName.equals(treeConf.getString("rootNickname"))) {
        // es la planta que buscamos
        return treeConf;
      } 
    }
    return null;
  }
}
