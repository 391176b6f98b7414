package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.TsdtfDetencion;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Controlador para la entidad TsdtfDetencion (detenciones subidas por la API).
 */
@Stateless
public class TsdtfDetencionDao {

    private static final LoggerWrapper LOG = new LoggerWrapper(TsdtfDetencionDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Cuenta las detenciones subidas con el tag, que se guarda en el campo coment.
     *
     * @param tag identificador del conjunto de detenciones
     * @return cantidad de detenciones con ese tag
     */
    public int countByTag(String tag) {
        TypedQuery<Long> query = em.createQuery("SELECT COUNT(t) FROM TsdtfDetencion t WHERE t.coment = :coment", Long.class);
        query.setParameter("coment", tag);
        return query.getSingleResult().intValue();
    }

    public void save(TsdtfDetencion detencion) {
        em.persist(detencion);
    }

    /**
     * Detenciones que se cruzan con el periodo [from, to), ordenadas por su inicio.
     */
    public List<TsdtfDetencion> findByPeriod(Date from, Date to) {
        TypedQuery<TsdtfDetencion> query = em.createQuery("SELECT t FROM TsdtfDetencion t "
                + "WHERE t.feIni < :to AND t.feFin > :from ORDER BY t.feIni", TsdtfDetencion.class);
        query.setParameter("from", from);
        query.setParameter("to", to);
        return query.getResultList();
    }
}
