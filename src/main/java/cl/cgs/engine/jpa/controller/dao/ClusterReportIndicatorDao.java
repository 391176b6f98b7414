/*
 * Loads the single ClusterReportIndicator matching a ListOfSubsystems code through a named query.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.ClusterReportIndicator;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class ClusterReportIndicatorDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(ClusterReportIndicatorDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public ClusterReportIndicator findByCodeListOfSubsystems(String codeListOfSubsystems) {
        TypedQuery typedQuery = em.createNamedQuery("ClusterReportIndicator.findByCodeListOfSubsystems",ClusterReportIndicator.class);
        typedQuery.setParameter("codeListOfSubsystems", codeListOfSubsystems);
        // No exception is caught here. No match raises NoResultException and several matches raise
        // NonUniqueResultException, and both reach the caller.
        return (ClusterReportIndicator) typedQuery.getSingleResult();
    }
}
