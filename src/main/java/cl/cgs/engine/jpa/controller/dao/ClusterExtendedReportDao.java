/*
 * Reads and bulk-deletes the ClusterExtendedReport rows that belong to one Chains entity, matching
 * on the idChain association.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.ClusterExtendedReport;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
public class ClusterExtendedReportDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(ClusterExtendedReportDao.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    public List<ClusterExtendedReport> findByIdChains(Chains idChains) {
        // A chain with no reports yields an empty list from getResultList, so callers get an empty
        // list rather than null.
        List<ClusterExtendedReport> list = new ArrayList<>();
        try {
            TypedQuery<ClusterExtendedReport> query = em.createQuery("SELECT cer FROM ClusterExtendedReport cer "
                    + "WHERE cer.idChain= :idChain",ClusterExtendedReport.class);
            query.setParameter("idChain", idChains);
            list = query.getResultList();
        } catch (NoResultException ex) {
            LOG.info("No se encuentran ClusterExtendedReport para idChain: "+idChains.getNickname()+"("+idChains.getIdChain()+")", ex); 
        }
        return list;
    }

    public int deleteByIdChain(Chains idChain) {
        // Same order as the indicator delete: flush pending changes, clear the context, then run
        // the bulk DELETE. The returned count is the number of report rows removed, for example 4
        // when the chain had 4 reports.
        em.flush();
        em.clear();
        Query query = em.createQuery("DELETE FROM ClusterExtendedReport cer "
                + "WHERE cer.idChain=:idChain");
        query.setParameter("idChain", idChain);
        int rowsDeleted = query.executeUpdate();
        return rowsDeleted;
    }

}
