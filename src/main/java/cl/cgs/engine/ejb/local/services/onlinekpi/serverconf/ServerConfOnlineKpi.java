package cl.cgs.engine.ejb.local.services.onlinekpi.serverconf;

import cl.cgs.engine.jpa.ServerConfig;
import cl.cgs.engine.jpa.controller.ServerConfigController;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Settings of the online KPI service, read from the object "onlineKpi" of the server_config row
 * "serverConf", e.g.
 * {"onlineKpi":{"horaReporte":"08:00:00","maxDayRange":31,"debug":false,
 * "mapSsImpact":[{"rootNickName":"PLANTA","nodes":["AREA1","AREA2"]}]}}.
 * A missing row or key gives the defaults (00:00:00, 31 days, no debug).
 */
@Stateless
public class ServerConfOnlineKpi {

    static final String KEY = "onlineKpi";

    @EJB
    ServerConfigController serverConfigController;

    /**
     * @return hora de reporte "HH:mm:ss" que se une a las fechas del periodo.
     */
    public String getHoraReporte() {
        return getConf().optString("horaReporte", "00:00:00");
    }

    /**
     * @return cantidad máxima de días que puede abarcar el periodo consultado.
     */
    public int getMaxDayRange() {
        return getConf().optInt("maxDayRange", 31);
    }

    public boolean isDebug() {
        return getConf().optBoolean("debug", false);
    }

    /**
     * @return los nodos de impacto sistémico configurados por planta raíz.
     * @throws ServerConfOnlineKPIException si el mapa no está configurado o está mal formado.
     */
    public List<SsImpactTransporter> getMapSsImpactList() throws ServerConfOnlineKPIException {
        JSONArray array = getConf().optJSONArray("mapSsImpact");
        if (array == null) {
            throw new ServerConfOnlineKPIException("No existe la propiedad " + KEY + ".mapSsImpact en serverConf");
        }
        List<SsImpactTransporter> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                JSONArray nodesArray = entry.getJSONArray("nodes");
                List<String> nodes = new ArrayList<>();
                for (int j = 0; j < nodesArray.length(); j++) {
                    nodes.add(nodesArray.getString(j));
                }
                list.add(new SsImpactTransporter(entry.getString("rootNickName"), nodes));
            }
        } catch (JSONException ex) {
            throw new ServerConfOnlineKPIException("Propiedad " + KEY + ".mapSsImpact mal formada", ex);
        }
        return list;
    }

    private JSONObject getConf() {
        ServerConfig serverConfig = serverConfigController.findByName("serverConf");
        if (serverConfig == null) {
            return new JSONObject();
        }
        JSONObject conf = new JSONObject(serverConfig.getValue()).optJSONObject(KEY);
        return conf == null ? new JSONObject() : conf;
    }
}
