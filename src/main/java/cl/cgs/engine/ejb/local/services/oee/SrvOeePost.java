/*
 * Reads back the online OEE results saved for a plant and user. The single OeeReportOnline found
 * for that pair is loaded, and each of its indicators' stored JSON text is parsed as an array.
 * Those arrays are returned together as a JSON array of arrays. One overload returns every
 * indicator, and the other keeps only indicators whose subsystem nickname is in the request's
 * list. DAO failures are turned into SrvOeePostException carrying only the original message.
 */
package cl.cgs.engine.ejb.local.services.oee;

import cl.cgs.engine.ejb.local.beans.config.ConfigurationServerBean;
import cl.cgs.engine.ejb.local.interfaces.IRepositorioLocal;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequest;
import cl.cgs.engine.ejb.local.services.oee.data.OeeDataRequestGetList;
import cl.cgs.engine.ejb.local.services.oee.exceptions.SrvOeePostException;
import cl.cgs.engine.jpa.OeeIndicatorOnline;
import cl.cgs.engine.jpa.OeeReportOnline;
import cl.cgs.engine.jpa.controller.dao.ExceptionDao;
import cl.cgs.engine.jpa.controller.dao.OeeIndicatorOnlineDao;
import cl.cgs.engine.jpa.controller.dao.OeeReportOnlineDao;
import cl.cgs.engine.jpa.controller.dao.UtilDao;
import cl.cgs.engine.log.LoggerWrapper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonReader;

@Stateless
public class SrvOeePost {
    
    private static final LoggerWrapper LOG = new LoggerWrapper(ServiceOee.class);
    
    @EJB
    OeeReportOnlineDao oeeReportOnlineDao;
    
    @EJB
    OeeIndicatorOnlineDao indicatorOnlineDao;
    
    @EJB
    private UtilDao utilDao;
    
    @EJB
    private IRepositorioLocal irepositorio;
    
    @EJB
    private ConfigurationServerBean configurationServerBean;
    
    public String test() {
        return "Testing WSOee";
    }
    
    /**
     * Returns every indicator of the report, in the order the report's indicator list gives them.
     */
    public JsonArray getOeeJson(OeeDataRequest data) throws SrvOeePostException {
        try {
            OeeReportOnline oeeReportOnline = oeeReportOnlineDao.findByIdPlantaAndIdUsuario(data.getIdPlanta(), data.getIdUsuario());
            List<OeeIndicatorOnline> oeeIndicatorOnlineList = oeeReportOnline.getOeeIndicatorOnlineList();
            return createResponse(oeeIndicatorOnlineList);
        } catch (ExceptionDao ex) {
            // Only the message text is carried over; the original exception and its stack trace
            // are not attached.
            throw new SrvOeePostException(ex.getMessage());
        }
    }
    
    /**
     * Same lookup as the other overload, but the indicators are narrowed to the requested
     * subsystem nicknames before the response is built.
     */
    public JsonArray getOeeJson(OeeDataRequestGetList data) throws SrvOeePostException {
        try {
            OeeReportOnline oeeReportOnline = oeeReportOnlineDao.findByIdPlantaAndIdUsuario(data.getIdPlanta(), data.getIdUsuario());
            List<OeeIndicatorOnline> oeeIndicatorOnlineList = oeeReportOnline.getOeeIndicatorOnlineList();
            List<OeeIndicatorOnline> oeeIndicatorOnlineListFiltred = new ArrayList<>();
            List<String> nicks = data.getNicks();
            for (OeeIndicatorOnline ind : oeeIndicatorOnlineList) {
                // Matching uses List.contains, so nicknames must equal exactly. Output order
                // follows the indicator list, not the order of nicks. A nickname repeated in nicks
                // does not duplicate an indicator, and an empty nicks list yields an empty JSON
                // array.
                if (nicks.contains(ind.getNickSubsistema())) {
                    oeeIndicatorOnlineListFiltred.add(ind);
                }
            }
            return createResponse(oeeIndicatorOnlineListFiltred);
        } catch (ExceptionDao ex) {
            throw new SrvOeePostException(ex.getMessage());
        }
    }
    
    /**
     * Each indicator's jsonData must hold JSON array text, because readArray rejects anything else
     * with a JsonException. For example, two indicators storing "[a,b]" and "[c]" produce
     * "[[a,b],[c]]".
     */
    private JsonArray createResponse(List<OeeIndicatorOnline> oeeIndicatorOnlineList) {
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
        for (OeeIndicatorOnline indicator : oeeIndicatorOnlineList) {
            JsonReader reader = Json.createReader(new StringReader(indicator.getJsonData()));
            JsonArray jsonArray = reader.readArray();
            // Each reader is closed right after its single array is read, so no reader is left
            // open across iterations.
            reader.close();
            arrayBuilder.add(jsonArray);
        }
        return arrayBuilder.build();
    }
}
