/*
 * Stores lists of IndicatorFm entities in the lib-engine-jpa-PU persistence context and has no
 * query methods.
 */
package cl.cgs.engine.jpa.controller.dao.kpis;

import cl.cgs.engine.jpa.IndicatorFm;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Controlador para la entidad IndicatorFm.
 */
@Stateless
public class IndicatorFmDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Persists each element in list order without a flush, so nothing is written before the
     * transaction ends; an empty list does nothing.
     */
    public void persist(List<IndicatorFm> indicators) {
        for (IndicatorFm indicator : indicators) {
            em.persist(indicator);
        }
    }
}
