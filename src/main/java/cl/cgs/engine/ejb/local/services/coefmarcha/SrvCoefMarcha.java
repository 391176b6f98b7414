/*
 * Checks a running-hours request in a fixed order: the request is present, the nick is not blank,
 * the date parses strictly and the hours are within 0 to 24. The first failed check throws
 * SrvCoefMarchaException; otherwise the coefficient is computed and logged.
 */
package cl.cgs.engine.ejb.local.services.coefmarcha;

import cl.cgs.engine.ejb.local.services.coefmarcha.data.SrvCoefMarchaRqs;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.ejb.Stateless;

/**
 * Takes the running data of one equipment for one day and builds its running coefficient
 * (running hours / 24). The data is checked and the coefficient logged; nothing is stored.
 */
@Stateless
public class SrvCoefMarcha {

    private static final ILogger LOG = new LoggerWrapper(SrvCoefMarcha.class);

    public void buildKpi(SrvCoefMarchaRqs rqs) throws SrvCoefMarchaException {
        if (rqs == null) {
            throw new SrvCoefMarchaException("No se recibieron datos");
        }
        if (rqs.getNick() == null || rqs.getNick().trim().isEmpty()) {
            throw new SrvCoefMarchaException("El campo nick es requerido");
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Non-lenient parsing rejects out-of-range fields such as day 32 or month 13 instead of
        // rolling them over.
        sdf.setLenient(false);
        try {
            // A null fecha becomes the text "null", which fails to parse and gives the date-format
            // error.
            sdf.parse(String.valueOf(rqs.getFecha()));
        } catch (ParseException ex) {
            throw new SrvCoefMarchaException("Formato de fecha incorrecto, debe ser dd-MM-yyyy");
        }
        if (rqs.getHorasMarcha() < 0 || rqs.getHorasMarcha() > 24) {
            throw new SrvCoefMarchaException("horasMarcha debe estar entre 0 y 24");
        }
        // horasMarcha is a double, so this is floating-point division: 6 hours gives 0.25.
        double coef = rqs.getHorasMarcha() / 24;
        LOG.info("Coeficiente de marcha planta " + rqs.getIdPlanta() + ", equipo " + rqs.getNick()
                + ", fecha " + rqs.getFecha() + ": " + coef);
    }
}
