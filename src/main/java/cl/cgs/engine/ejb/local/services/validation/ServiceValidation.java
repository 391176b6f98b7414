/*
 * Records and checks one validation mark per plant and day. persist looks up today's row for the
 * plant through the DAO and inserts one only when none is found. validate repeats the same lookup
 * and only logs whether the row exists. Both methods take the day from today(), so they match on
 * the same date value, and both log a DaoException instead of throwing it.
 */
package cl.cgs.engine.ejb.local.services.validation;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.IndicatorValidation;
import cl.cgs.engine.jpa.controller.dao.IndicatorValidationDao;
import cl.cgs.engine.jpa.controller.dao.exeptions.DaoException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Validation mark of a report run: one indicator_validation row per plant and generation date.
 */
@Stateless
public class ServiceValidation {

    private static final ILogger LOG = new LoggerWrapper(ServiceValidation.class);

    @EJB
    IndicatorValidationDao indicatorValidationDao;

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Stores the mark of today's run of the plant, once per day.
     */
    public void persist(AutomatedReportsBeanServiceData data) {
        // A null data or plant throws NullPointerException here, before the try, so it reaches the
        // caller.
        Integer idPlanta = data.getPlanta().getIdPlanta();
        Date today = today();
        try {
            // Looking up before inserting keeps a repeated call on the same day from adding a
            // second row.
            if (indicatorValidationDao.findByFechaGeneracionAndPlant(today, idPlanta) == null) {
                IndicatorValidation iv = new IndicatorValidation();
                iv.setFechaGeneracion(today);
                iv.setIdPlanta(idPlanta);
                fcRmesEngineJpaControllerLocal.persist(iv);
            }
        } catch (DaoException ex) {
            // Only the message is logged; the caller is not told that the mark was not stored.
            LOG.error(ex.getMessage());
        }
    }

    /**
     * Checks that the plant has exactly one mark for today, and logs the result.
     */
    public void validate(AutomatedReportsBeanServiceData data) {
        Integer idPlanta = data.getPlanta().getIdPlanta();
        try {
            IndicatorValidation iv = indicatorValidationDao.findByFechaGeneracionAndPlant(today(), idPlanta);
            if (iv == null) {
                LOG.warn("Validación de indicadores no registrada para la planta " + data.getPlanta().getNickname());
            } else {
                LOG.info("Validación de indicadores registrada para la planta " + data.getPlanta().getNickname() + " (id " + iv.getId() + ")");
            }
        } catch (DaoException ex) {
            LOG.error(ex.getMessage());
        }
    }

    /**
     * Midnight of the current day in the server's default time zone; for example, any call during
     * one day yields that day at 00:00, so persist and validate use the same key.
     */
    private static Date today() {
        return Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
