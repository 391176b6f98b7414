/*
 * Looks up Plantas entities by their eliminado flag through a named query on the
 * container-injected entity manager; the stateless bean holds no per-call state.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class PlantasDao {

    private final static LoggerWrapper LOG = new LoggerWrapper(PlantasDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public List<Plantas> findByEliminado(boolean eliminado) {
        try {

            final Query q = em.createNamedQuery("Plantas.findByEliminado", Plantas.class);
            // The name must match the parameter declared in the named query, or JPA rejects the
            // call.
            q.setParameter("eliminado", eliminado);

            return q.getResultList();

        } catch (NoResultException | NonUniqueResultException e) {
            LOG.warn("No se encuentran plantas con campo eliminado : " + eliminado);
            // Callers get null here, not an empty list, and must check for it.
            return null;
        }
    }

}
