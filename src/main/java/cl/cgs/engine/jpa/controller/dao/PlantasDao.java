/*
 * Reads Plantas entities through two named queries: a list filtered by the eliminado flag, and a
 * single plant by id.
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

    private static final LoggerWrapper LOG = new LoggerWrapper(PlantasDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Returns the plants whose eliminado value equals the argument; for example, passing false
     * selects the plants whose eliminado flag is false.
     */
    public List<Plantas> findByEliminado(boolean eliminado) {
        try {
            Query q = em.createNamedQuery("Plantas.findByEliminado", Plantas.class);
            q.setParameter("eliminado", eliminado);
            return q.getResultList();
        } catch (NoResultException | NonUniqueResultException e) {
            LOG.warn("No se encuentran plantas con campo eliminado : " + eliminado);
            return null;
        }
    }

    public Plantas findById(int idPlanta) {
        try {
            Query q = em.createNamedQuery("Plantas.findByIdPlanta", Plantas.class);
            q.setParameter("idPlanta", idPlanta);
            // No match and more than one match both end in the same warning and a null return, so
            // callers cannot tell the two apart from the result.
            return (Plantas) q.getSingleResult();
        } catch (NoResultException | NonUniqueResultException e) {
            LOG.warn("No se encuentran plantas con id: " + idPlanta);
            return null;
        }
    }

}
