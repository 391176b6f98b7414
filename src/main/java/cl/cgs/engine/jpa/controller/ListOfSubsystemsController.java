/*
 * Reads ListOfSubsystems entities through the injected EntityManager, either per plant or by code.
 * The four per-plant lookups run the same shape of JPQL and differ only in their filters: all
 * rows, automatic rows with deleted ones kept, automatic rows without deleted ones, and rows
 * without deleted ones. None of the methods writes, so they can be called in any order.
 */
package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.ListOfSubsystems;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
@LocalBean
public class ListOfSubsystemsController {
    private static final LoggerWrapper LOG = new LoggerWrapper(ListOfSubsystemsController.class);
    /**
     * Container-injected from the lib-engine-jpa-PU persistence unit; every query in this class
     * goes through it.
     */
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Returns the plant's automatic lists, deleted rows included.
     * findAutomacitListOfSubsystemsByPlant differs: it drops deleted rows.
     */
    public List<ListOfSubsystems> findAutomaticListOfSubsystemsByPlant(Plantas planta) {
        List<ListOfSubsystems> listResult = null;
        // The plant parameter is a Plantas entity, so idPlanta is matched against the entity's
        // identity rather than against a raw number.
        TypedQuery<ListOfSubsystems> query = em.createQuery("SELECT lista FROM ListOfSubsystems lista "
                                                            + "WHERE lista.idPlanta = :planta "
                                                            + "AND lista.automatic = true ", ListOfSubsystems.class);
        query.setParameter("planta", planta);
        try {
            listResult = query.getResultList();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, listas no encontradas para planta: " + planta);
        }
        return listResult;
    }
    /**
     * Looks up one list by its code through the named query ListOfSubsystems.findByCode. It
     * returns null both when no row has the code and when several do; only the logging tells the
     * two cases apart.
     */
    public ListOfSubsystems findListOfSubsystemsByCode(String code) {
        ListOfSubsystems listResult = null;
        TypedQuery typedQuery = em.createNamedQuery("ListOfSubsystems.findByCode", ListOfSubsystems.class);
        typedQuery.setParameter("code", code);
        try {
             listResult = (ListOfSubsystems)typedQuery.getSingleResult();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, listas no encontradas para el código: " + code);
        } catch (NonUniqueResultException ex) {
            LOG.error(ex);
            List<ListOfSubsystems> resultList = typedQuery.getResultList();
            for (ListOfSubsystems los : resultList) {
                LOG.error("ListOfSubsystems duplicado "
                        + "id: " +los.getId() +
                        " code: " +los.getCode() +
                        " idPlanta: " +los.getIdPlanta()+  
                        " name: " + los.getName() +
                        " deleted: " +los.getDeleted());
            }
        }
        return  listResult;
    } 
    /**
     * Unlike the other plant lookups, this one applies no automatic or deleted filter and returns
     * every list bound to the plant.
     */
    public List<ListOfSubsystems> findAllListOfSubsystemsByPlant(Plantas planta) {
        List<ListOfSubsystems> listResult = null;
        TypedQuery<ListOfSubsystems> query = em.createQuery("SELECT lista FROM ListOfSubsystems lista "
                                                            + "WHERE lista.idPlanta = :planta", ListOfSubsystems.class);
        query.setParameter("planta", planta);
        try {
            listResult = query.getResultList();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, listas no encontradas para planta: " + planta);
        }
        return listResult;
    }
    /**
     * Only lists that are automatic and not deleted.
     */
    public List<ListOfSubsystems> findAutomacitListOfSubsystemsByPlant(Plantas planta) {
        List<ListOfSubsystems> listResult = null;
        // Both filters are added to the plant match. A plant with one automatic list and one
        // automatic but deleted list returns only the first.
        TypedQuery<ListOfSubsystems> query = em.createQuery("SELECT lista FROM ListOfSubsystems lista "
                                                            + "WHERE lista.idPlanta = :planta and lista.automatic = true "
                                                            + "AND lista.deleted = false", ListOfSubsystems.class);
        query.setParameter("planta", planta);
        try {
            listResult = query.getResultList();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, listas no encontradas para planta: " + planta);
        }
        return listResult;
    }
     /** 
     * Consulta para obtener las distintas listas de sus subsistemas de una planta distintas de mostrando aquellas que no estan siendo elminadas
     * @param planta
     * @return Lista de subsistemas sin elminados
     */
    public List<ListOfSubsystems> findNonDeletedListOfSubsystemsByPlant(Plantas planta) {
        List<ListOfSubsystems> listResult = null;
        // Keeps manual and automatic lists alike and returns only the rows whose deleted flag is
        // false.
        TypedQuery<ListOfSubsystems> query = em.createQuery("SELECT lista FROM ListOfSubsystems lista "
                                                            + "WHERE lista.idPlanta = :planta "
                                                            + "and lista.deleted = false",ListOfSubsystems.class);
        query.setParameter("planta", planta);
        try {
            listResult = query.getResultList();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, listas no encontradas para planta: " + planta);
        }
        return listResult;
    }

    public List<ListOfSubsystems> findAllListOfSubsystems() {
        List<ListOfSubsystems> listResult = null;
        // The named query ListOfSubsystems.findAll supplies the JPQL, so any ordering or filter
        // comes from its definition on the entity, not from this method.
        TypedQuery typedQuery = em.createNamedQuery("ListOfSubsystems.findAll", ListOfSubsystems.class);
        try {
            listResult = typedQuery.getResultList();
        } catch (NoResultException ex) {
            LOG.warn("Se retorna valor null, no se encuentran listas ");
        }
        return  listResult;
    } 
    
}
