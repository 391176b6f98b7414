/*
 * Parses a plant's rendimiento JSON into a humedad factor and, for each subsystem nick, two
 * things: the nick of the subsystem whose usage time is measured, and the list of production
 * sources. The constructor does all parsing and validation up front and stores the results in an
 * inner holder that the package-private getters read. ServiceRendimiento.create builds one
 * instance per run and queries it per subsystem.
 */
package cl.cgs.engine.ejb.local.services.rendimiento;

import cl.cgs.engine.ejb.local.services.rendimiento.exceptions.ServiceRendimientoConfException;
import cl.cgs.engine.ejb.util.SUtilDecoratorObjToString;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

public class ServiceRendimientoConf {

    private final ILogger LOG = new LoggerProcessTracker();

    private final RendimientoConf rendimientoConf = new RendimientoConf();

    /**
     * Throws ServiceRendimientoConfException when the JSON is null, lacks "conf", or has a conf
     * entry without "productionSrc". Per javax.json, a missing or non-string "nick" or
     * "nickUsageSrc" makes getString throw instead. A repeated nick overwrites the earlier entry.
     */
    ServiceRendimientoConf(String rootNickname, JsonObject rendimientoConfJson) throws ServiceRendimientoConfException {

        // Default used when "humedad" is absent, giving a factor of 1 - 0.01 = 0.99 in the
        // rendimiento formula.
        double humedad = 0.01;
        if (rendimientoConfJson != null) {

            if (rendimientoConfJson.containsKey("humedad")) {
                JsonNumber jsonNumber = rendimientoConfJson.getJsonNumber("humedad");
                humedad = jsonNumber.doubleValue();
            } else {
                LOG.warn("humedad no configurada, se utiliza valor por defecto: " + humedad);
            }

            rendimientoConf.setHumedad(humedad);

            if (rendimientoConfJson.containsKey("conf")) {
                JsonArray confJsonArray = rendimientoConfJson.getJsonArray("conf");
                // Each element must be a JSON object; any other value type fails with
                // ClassCastException when assigned in the loop.
                List<JsonObject> confJsonObjectList = confJsonArray.getValuesAs(JsonObject.class);

                for (JsonObject confJsonObject : confJsonObjectList) {
                    LOG.debug(confJsonObject);
                    String nick = confJsonObject.getString("nick");
                    String nickUsageSrc = confJsonObject.getString("nickUsageSrc");

                    List<String> productionSrcList = new ArrayList<>();

                    if (confJsonObject.containsKey("productionSrc")) {
                        JsonArray productionSrc = confJsonObject.getJsonArray("productionSrc");

                        for (JsonValue productionSrcValue : productionSrc) {
                            // Every source must be a JSON string; any other value fails this cast
                            // with ClassCastException. An empty array is accepted and yields an
                            // empty list.
                            JsonString productionSrcJson = (JsonString) productionSrcValue;
                            String prodSrcValue = productionSrcJson.getString();
                            productionSrcList.add(prodSrcValue);
                        }

                    } else {
                        throw new ServiceRendimientoConfException("No existe la entrada \"productionSrc\" para la configuración del rendimiento");
                    }

                    rendimientoConf.setNickUsageSrc(nick, nickUsageSrc);
                    rendimientoConf.setProductionSrc(nick, productionSrcList);

                }

                LOG.debug("*****************************");
                LOG.debug(rendimientoConf);
                LOG.debug("*****************************");

            } else {
                throw new ServiceRendimientoConfException("No existe la entrada \"conf\" para la configuración del rendimiento");
            }
        } else {
            throw new ServiceRendimientoConfException("Error de Configuración. No existe configuración de rendimiento para: " + rootNickname);
        }

    }

    /**
     * Returns null for a nick with no conf entry.
     */
    List<String> getProductionSrc(String nick) {
        return rendimientoConf.getProductionSrc(nick);
    }

    /**
     * Returns the single humedad set by the constructor, the same for any nickname.
     */
    double getHumedad(String nickname) {
        return rendimientoConf.getHumedad();
    }

    /**
     * Null means the nick has no conf entry; ServiceRendimiento.create uses that to skip the
     * subsystem.
     */
    public String getNickUsageSrc(String nick) {
        return rendimientoConf.getNickUsageSrc(nick);
    }

    /**
     * Holder filled only by the constructor. Both maps are keyed by subsystem nick, and the later
     * setter call for a nick wins.
     */
    private class RendimientoConf {

        private double humedad;
        private Map<String, String> nickUsageSrc = new HashMap<>();
        private Map<String, List<String>> productionSrc = new HashMap<>();

        RendimientoConf() {
        }

        public double getHumedad() {
            return humedad;
        }

        public void setHumedad(double humedad) {
            this.humedad = humedad;
        }

        public String getNickUsageSrc(String nick) {
            return nickUsageSrc.get(nick);
        }

        public void setNickUsageSrc(String nick, String nickUsageSrc) {
            this.nickUsageSrc.put(nick, nickUsageSrc);
        }

        public List<String> getProductionSrc(String nick) {
            return productionSrc.get(nick);
        }

        public void setProductionSrc(String nick, List<String> productionSrc) {
            this.productionSrc.put(nick, productionSrc);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();

            sb.append("humedad:");
            sb.append(humedad);
            sb.append("\n");
            sb.append("nickUsageSrc:");
            sb.append("");
            sb.append(SUtilDecoratorObjToString.toStringMap(nickUsageSrc));
            sb.append("productionSrc:");
            sb.append(SUtilDecoratorObjToString.toStringMapList(productionSrc));

            return sb.toString();
        }
    }

}
