/*
 * Loads all UbicacionTecnica entities through a named query on the container-injected entity
 * manager and returns them as a list.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.UbicacionTecnica;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class UbicacionTecnicaDao {

    private final static LoggerWrapper LOG = new LoggerWrapper(UbicacionTecnicaDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public List<UbicacionTecnica> findAll() {

        try {

            Query q = em.createNamedQuery("UbicacionTecnica.findAll", UbicacionTecnica.class);

            // The cast is needed because the query is held as an untyped Query. An empty table
            // gives an empty list.
            return (List<UbicacionTecnica>) q.getResultList();

        } catch (NoResultException | NonUniqueResultException e) {

            LOG.error("Sin datos en la tabla ubicacion_tecnica");

            // On the caught exceptions callers get an empty list rather than null, so they can
            // iterate it without a null check.
            return new ArrayList<UbicacionTecnica>();

        }
    }

}
