/*
 * Serves the engine's reads and writes through one container-injected EntityManager. Key lookups
 * use find, field lookups run JPQL and keep the first row through the helper first, and writes
 * persist or merge and then flush. Names and codes of lists of subsystems come from
 * ListOfSubsystemsController, and the stored procedure runs through UtilDao. Bulk deletes flush
 * and clear the context, which detaches entities callers hold; remove merges such an entity back
 * before deleting it.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.CkpisiIndicators;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.dao.UtilDao;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.LoggerWrapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

/**
 * Implementacion de {@link FcRmesEngineJpaControllerLocal} sobre la unidad de persistencia
 * lib-engine-jpa-PU. Las busquedas por id o por nombre entregan null cuando no hay fila, salvo
 * las de Metricas y ReportsType (NoResultException) y la de Usuarios (RMSLoginException).
 */
@Stateless
public class FcRmesEngineJpaController implements FcRmesEngineJpaControllerLocal {

    private static final LoggerWrapper LOG = new LoggerWrapper(FcRmesEngineJpaController.class);

    /**
     * The default transaction-scoped context: entities read in one transaction are detached once
     * it ends.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    @EJB
    UtilDao utilDao;

    @EJB
    ListOfSubsystemsController listOfSubsystemsController;

    @Override
    public List<IndicatorsType> findAllIndicatorsTypes() {
        return em.createNamedQuery("IndicatorsType.findAll", IndicatorsType.class).getResultList();
    }

    @Override
    public List<String> findAllListOfSubsystemsCodes() {
        // One code per list, in the order the controller returns the lists; duplicate codes are
        // kept. An empty result gives an empty list, never null.
        List<String> codes = new ArrayList<>();
        for (ListOfSubsystems list : listOfSubsystemsController.findAllListOfSubsystems()) {
            codes.add(list.getCode());
        }
        return codes;
    }

    @Override
    public List<String> findAutimaticListOfSubsystemsNames(Plantas planta) {
        // Same pattern as the codes: one name per automatic list of the plant, in the controller's
        // order.
        List<String> names = new ArrayList<>();
        for (ListOfSubsystems list : listOfSubsystemsController.findAutomacitListOfSubsystemsByPlant(planta)) {
            names.add(list.getName());
        }
        return names;
    }

    @Override
    public ClusterReportConfig findClusterReportConfigByPlant(Plantas planta) {
        // c.idPlanta is compared to the Plantas entity itself. If several configs match, only the
        // first is kept; if none match, the result is null.
        TypedQuery<ClusterReportConfig> query = em.createQuery("SELECT c FROM ClusterReportConfig c "
                + "WHERE c.idPlanta = :planta", ClusterReportConfig.class);
        query.setParameter("planta", planta);
        return first(query.getResultList());
    }

    @Override
    public List<IndicatorsParameters> findIndicatorsParametersByReport(Reports report) {
        // DISTINCT returns each parameter referenced by the report's indicators once, even when
        // many indicators share it. A report with no indicators gives an empty list.
        TypedQuery<IndicatorsParameters> query = em.createQuery("SELECT DISTINCT i.idIndicatorParameter FROM Indicators i "
                + "WHERE i.idReport = :report", IndicatorsParameters.class);
        query.setParameter("report", report);
        return query.getResultList();
    }

    /**
     * Borrado masivo: antes se escriben los cambios pendientes y se vacia el contexto, por eso las
     * entidades que el llamador tenga quedan separadas ({@link #remove(Object)} las vuelve a unir).
     */
    @Override
    public int deleteIndicators(Reports report) {
        em.flush();
        em.clear();
        Query query = em.createQuery("DELETE FROM Indicators i WHERE i.idReport = :report");
        query.setParameter("report", report);
        // Returns the number of indicator rows removed; a report with none gives 0.
        return query.executeUpdate();
    }

    @Override
    public void remove(Object entity) {
        // em.remove throws IllegalArgumentException for a detached entity, which is the state
        // deleteIndicators leaves callers' objects in. A detached entity is therefore merged first
        // and the managed copy is removed.
        em.remove(em.contains(entity) ? entity : em.merge(entity));
    }

    @Override
    public Metricas metricasFindByCode(String code) {
        TypedQuery<Metricas> query = em.createNamedQuery("Metricas.findByCode", Metricas.class);
        query.setParameter("code", code);
        // getSingleResult throws NonUniqueResultException when more than one row matches.
        return query.getSingleResult();
    }

    @Override
    public Plantas findPlantByNickName(String nickName) {
        TypedQuery<Plantas> query = em.createQuery("SELECT p FROM Plantas p WHERE p.nickname = :nickname", Plantas.class);
        query.setParameter("nickname", nickName);
        // The first plant with that nickname, or null.
        return first(query.getResultList());
    }

    @Override
    public Reports findReportsById(int idReport) {
        // em.find gives null when no report has that key.
        return em.find(Reports.class, idReport);
    }

    @Override
    public List<Reports> findReportsByIdChain(int idChain) {
        // r.idChain.idChain compares the chain's key, so callers pass an int, not an entity.
        // Reports come oldest first by generatedDate.
        TypedQuery<Reports> query = em.createQuery("SELECT r FROM Reports r WHERE r.idChain.idChain = :idChain "
                + "ORDER BY r.generatedDate ASC", Reports.class);
        query.setParameter("idChain", idChain);
        return query.getResultList();
    }

    @Override
    public boolean getAutomaticReportPlanta(int idPlanta) {
        Plantas planta = plantasFind(idPlanta);
        // A missing plant gives false, the same answer as a plant whose flag is off.
        return planta != null && planta.getAutomatico();
    }

    @Override
    public boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport) {
        // Returns false and logs a warning when the plant does not exist, and changes nothing.
        Plantas planta = plantasFind(idPlanta);
        if (planta == null) {
            LOG.warn("No existe la planta: " + idPlanta);
            return false;
        }
        planta.setAutomatico(autoReport);
        // The flag change is written with the transaction.
        em.merge(planta);
        return true;
    }

    /**
     * La fila de propiedades mas reciente (id mayor).
     */
    @Override
    public RmsProperties getProperties() {
        // ORDER BY id DESC with one result yields the highest id; an empty table gives null.
        return first(em.createQuery("SELECT r FROM RmsProperties r ORDER BY r.id DESC", RmsProperties.class)
                .setMaxResults(1).getResultList());
    }

    @Override
    public Grafos grafosFind(int id) {
        return em.find(Grafos.class, id);
    }

    @Override
    public <T> T merge(T entity) {
        // Returns the managed copy. The argument itself stays detached, so later changes must go
        // to the returned instance.
        return em.merge(entity);
    }

    @Override
    public void persist(Object entity) {
        // Flushing right away issues the INSERT, so the IDENTITY key is set and constraint errors
        // surface in this call rather than at commit.
        em.persist(entity);
        em.flush();
    }

    @Override
    public void persistIndicatorBatch(Collection<?> entities) {
        // All entities are persisted first and then flushed once. An error from any element
        // appears at that flush; an empty collection only flushes.
        for (Object entity : entities) {
            em.persist(entity);
        }
        em.flush();
    }

    @Override
    public void persistIndicatorBatch3(List<Indicators> entities) throws SQLException {
        try {
            persistIndicatorBatch(entities);
        } catch (PersistenceException ex) {
            // Walks the cause chain and rethrows the first SQLException found. Example: a
            // PersistenceException caused by a provider exception caused by
            // SQLIntegrityConstraintViolationException leads to that constraint exception being
            // thrown.
            for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
                if (cause instanceof SQLException) {
                    throw (SQLException) cause;
                }
            }
            // With no SQLException anywhere in the chain, the PersistenceException is wrapped so
            // callers still get the checked type.
            throw new SQLException(ex);
        }
    }

    @Override
    public void persistCkpiIndicatorsBatch(List<Indicators> entities) {
        // Unlike persistIndicatorBatch3, a PersistenceException here propagates unchanged.
        persistIndicatorBatch(entities);
    }

    @Override
    public void persistCkpiSiIndicatorsBatch(List<CkpisiIndicators> entities) {
        persistIndicatorBatch(entities);
    }

    @Override
    public Plantas plantasFind(Integer idPlanta) {
        // em.find throws IllegalArgumentException for a null key, so a null id returns null
        // instead.
        return idPlanta == null ? null : em.find(Plantas.class, idPlanta);
    }

    @Override
    public Plantas plantasFindByIdPadreyNombre(int idPadre, String nombrePlanta) {
        // Matches the parent graph's key through p.idGrafo.idGrafo and the exact plant name,
        // keeping the first match or null.
        TypedQuery<Plantas> query = em.createQuery("SELECT p FROM Plantas p "
                + "WHERE p.idGrafo.idGrafo = :idPadre AND p.nombrePlanta = :nombrePlanta", Plantas.class);
        query.setParameter("idPadre", idPadre);
        query.setParameter("nombrePlanta", nombrePlanta);
        return first(query.getResultList());
    }

    @Override
    public ReportsType reportsTypeFindByName(String name) {
        TypedQuery<ReportsType> query = em.createNamedQuery("ReportsType.findByName", ReportsType.class);
        query.setParameter("name", name);
        // Throws NoResultException when the name is absent. SchemaInitializer seeds Automatico,
        // Historico and Pareto so those names exist.
        return query.getSingleResult();
    }

    @Override
    public void spUpdateListIndicatorsProcedure() {
        // The boolean that reports whether the first result is a result set is discarded here.
        utilDao.executeProcedureNoParameters("sp_update_list_indicators");
    }

    @Override
    public Usuarios usuariosFindByUsuarioLogin(String login) throws RMSLoginException {
        TypedQuery<Usuarios> query = em.createQuery("SELECT u FROM Usuarios u WHERE u.usuario = :usuario", Usuarios.class);
        query.setParameter("usuario", login);
        // Several users with the same login are not an error: the first one returned is used.
        Usuarios usuario = first(query.getResultList());
        if (usuario == null) {
            throw new RMSLoginException("No existe el usuario: " + login);
        }
        return usuario;
    }

    private static <T> T first(List<T> list) {
        // Null for an empty list; otherwise only the first element, in the query's order.
        return list.isEmpty() ? null : list.get(0);
    }
}
