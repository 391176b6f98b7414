/*
 * Packages a plant's id and report hour, together with the given chain, into a keyed request map,
 * hands it to a daily tonnage service, and logs whether that service reports the data as saved.
 */
package cl.cgs.engine.ejb.util;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.plugins.service.PluginServicesUtils;
import cl.cgs.rmesdata.service.RMDTonelajeDiarioService;

import java.util.Map;

import javax.ejb.Stateless;

@Stateless
public class SutilRMDProduction {
    private final ILogger LOG = new LoggerWrapper(SutilRMDProduction.class); 
    public void loadProductionValuesToWarehouse(Plantas planta, Chain chain){
        // planta must not be null, since its name is read here before the request is built.
        LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse(Plantas planta): Obteniendo planta: " + planta.getNombrePlanta());
        /*invoke service*/
        Map<String, Object> request = PluginServicesUtils.createMap("idPlanta",planta.getIdPlanta(),
                                                                    "chain",chain,
                                                                    "horaReporte",planta.getHoraReporte() );
        RMDTonelajeDiarioService service = new RMDTonelajeDiarioService();
        // The boolean result only selects which log message is written; nothing is returned or
        // thrown to the caller.
        boolean result = service.serve(request);
        if(result)
            LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse:  Datos guardados");
        else
            LOG.info("FCWebServiceBean -> loadProductionValuesToWarehouse:  Datos no guardados ");
    }
}
