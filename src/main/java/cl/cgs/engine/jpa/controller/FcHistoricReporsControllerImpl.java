/*
 * Deletes every historic report of a chain with two bulk JPQL statements: first the indicator rows
 * of those reports, then the report rows. It returns the sum of both counts. The persistence
 * context is flushed and cleared beforehand, because the bulk statements bypass it.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.controller.local.FcHistoricReporsController;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Implementacion de {@link FcHistoricReporsController}.
 */
@Stateless
public class FcHistoricReporsControllerImpl implements FcHistoricReporsController {

    private static final LoggerWrapper LOG = new LoggerWrapper(FcHistoricReporsControllerImpl.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Borrado masivo, como ClusterExtendedReportDao.deleteByIdChain: primero los indicadores de
     * los reportes de la cadena, luego los reportes.
     *
     * @return indicadores mas reportes borrados
     */
    @Override
    public int deleteHistoricsReports(Chains idChain) {
        // Writes pending changes before the bulk deletes run, so the deletes see them. Clearing
        // afterwards detaches every entity the caller holds, since the context would otherwise
        // keep stale copies of deleted rows.
        em.flush();
        em.clear();
        // Indicators go first so no indicator still references a report row when the reports are
        // deleted.
        Query indicators = em.createQuery("DELETE FROM Indicators i WHERE i.idReport IN "
                + "(SELECT r FROM Reports r WHERE r.idChain = :idChain)");
        indicators.setParameter("idChain", idChain);
        int rowsDeleted = indicators.executeUpdate();
        Query reports = em.createQuery("DELETE FROM Reports r WHERE r.idChain = :idChain");
        reports.setParameter("idChain", idChain);
        // Example: 40 indicator rows and 3 report rows give a return value of 43.
        rowsDeleted += reports.executeUpdate();
        // idChain must not be null: its key is read here after both deletes have already run.
        LOG.info("Reportes historicos borrados para idChain " + idChain.getIdChain() + ": " + rowsDeleted);
        return rowsDeleted;
    }
}
