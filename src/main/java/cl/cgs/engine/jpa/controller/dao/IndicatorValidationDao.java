/*
 * Looks up the single IndicatorValidation row for a generation date and plant id through a named
 * query. Duplicates become a DaoException and a missing row becomes a null return.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.IndicatorValidation;
import cl.cgs.engine.jpa.controller.dao.exeptions.DaoException;
import cl.cgs.engine.log.LoggerWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class IndicatorValidationDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(IndicatorValidationDao.class);
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    /**
     * Retoran la entidad IndicatorValidation con la fecha y la planta
     * @param fechaGeneracion
     * @param idPlanta
     * @return
     * @throws cl.cgs.engine.jpa.controller.dao.exeptions.DaoException
     */
    public IndicatorValidation findByFechaGeneracionAndPlant(Date fechaGeneracion, Integer idPlanta) throws DaoException {
        // Used only to render the date as day-month-year in messages. A new instance per call
        // keeps the non-thread-safe SimpleDateFormat from being shared.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        TypedQuery typedQuery = em.createNamedQuery("IndicatorValidation.findByFechaGeneracionAndPlant", IndicatorValidation.class);
        typedQuery.setParameter("fechaGeneracion", fechaGeneracion);
        typedQuery.setParameter("idPlanta", idPlanta);
        try {
            return (IndicatorValidation) typedQuery.getSingleResult();

        } catch (NonUniqueResultException exception) {
            // More than one row for the date and plant is treated as a data error and raised as
            // DaoException, with the original exception as its cause.
            throw new DaoException("Existe más de un registro para la fecha: " + formatter.format(fechaGeneracion), exception);

        } catch (NoResultException ex) {
            // A missing row is only logged at info level; control then falls through to the final
            // return null.
            LOG.info("No existe resultado para la fecha " + formatter.format(fechaGeneracion));
        }
        return null;
    }
   
}
