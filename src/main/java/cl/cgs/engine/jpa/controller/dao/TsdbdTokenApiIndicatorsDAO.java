/*
 * Fetches the one token record whose dsKey matches the given key through a named query on the
 * container-injected entity manager, and returns null when no single match exists.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.TsdbdTokenApiIndicators;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

@Stateless
public class TsdbdTokenApiIndicatorsDAO {

    private final static LoggerWrapper LOG = new LoggerWrapper(TsdbdTokenApiIndicatorsDAO.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    public TsdbdTokenApiIndicators findByDsKey(String dsKey) {
        try {
            Query q = em.createNamedQuery("TsdbdTokenApiIndicators.findByDsKey", TsdbdTokenApiIndicators.class);
            q.setParameter("dsKey", dsKey);
            // getSingleResult throws NoResultException for zero rows and NonUniqueResultException
            // for two or more. The cast is needed because the query is held as an untyped Query.
            return (TsdbdTokenApiIndicators) q.getSingleResult();
        } catch (NoResultException | NonUniqueResultException e) {
            LOG.error("Token inválido!. Sin datos en la tabla tsdbd_token_api_indicators para dsKey: " + dsKey);
            return null;
        }
    }
}
