/*
 * Bulk-deletes the ClusterExtendedIndicator rows of one ClusterExtendedReport and returns how many
 * rows the database removed.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.ClusterExtendedReport;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class ClusterExtendedIndicatorDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(ClusterExtendedIndicatorDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public int deleteByIdClusterExtendedReport(ClusterExtendedReport idClusterExtendedReport) {
        // A JPQL DELETE bypasses the persistence context. Pending changes are therefore flushed
        // first, and the context is cleared so that no managed entity outlives its deleted row.
        // Entities the caller held become detached.
        em.flush();
        em.clear();
        Query query = em.createQuery("DELETE FROM ClusterExtendedIndicator cei "
                + "WHERE cei.idClusterExtendedReport=:idClusterExtendedReport");
        query.setParameter("idClusterExtendedReport", idClusterExtendedReport);
        int rowsDeleted = query.executeUpdate();
        return rowsDeleted;
    }

}
