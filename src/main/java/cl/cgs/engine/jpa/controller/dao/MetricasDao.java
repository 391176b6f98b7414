package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.Metricas;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Controlador para la entidad Metricas.
 */
@Stateless
public class MetricasDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Metrica con el codigo. Nada se captura: un codigo inexistente lanza NoResultException.
     */
    public Metricas findMetricasByCode(String code) {
        TypedQuery<Metricas> query = em.createNamedQuery("Metricas.findByCode", Metricas.class);
        query.setParameter("code", code);
        return query.getSingleResult();
    }
}
