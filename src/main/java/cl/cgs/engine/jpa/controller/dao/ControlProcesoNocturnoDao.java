/*
 * Stores and queries ControlProcesoNocturno rows keyed by plant id and report id. persist and
 * merge write through the container-managed EntityManager. The two finders read back the rows for
 * a plant and report pair: all of them, or only the unfinished ones. isFinished reports whether
 * the pair has no unfinished row left.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Controlador para la entidad ControlProcesoNocturno
 */
@TransactionManagement(javax.ejb.TransactionManagementType.CONTAINER)
@Stateless
public class ControlProcesoNocturnoDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(ControlProcesoNocturnoDao.class);
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    public void persist(ControlProcesoNocturno cpn){
        // After persist, cpn is managed, and its insert is sent at flush or commit, not
        // necessarily during this call.
        em.persist(cpn);
    }
    public ControlProcesoNocturno merge(ControlProcesoNocturno cpn){
        // merge copies the state of cpn onto a managed instance and returns that instance. Later
        // changes must go to the returned object, not to the argument.
        return em.merge(cpn);
    }
    /** 
     * Busqueda ControlProcesoNocturnoPor primary key
     * @param idPlanta
     * @param idReport 
     * @return 
     * @throws cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException 
     */
    public List<ControlProcesoNocturno> findByIdPlantaAndIdReport(int idPlanta, int idReport) throws ControlProcesoNocturnoDaoException{
        List<ControlProcesoNocturno> list = new ArrayList<>();
        try {
            TypedQuery<ControlProcesoNocturno> query = em.createQuery("SELECT cpn FROM ControlProcesoNocturno cpn "
                    + "WHERE cpn.idPlanta= :idPlanta AND cpn.idReporte= :idReport",ControlProcesoNocturno.class);
            query.setParameter("idPlanta", idPlanta);
            query.setParameter("idReport", idReport);
           list =  query.getResultList();
           return list;
        } catch (NoResultException  ex) {
            throw new ControlProcesoNocturnoDaoException("No se encuentran ControlProcesoNocturno para idPlanta: "+ idPlanta +", idReport: "+ idReport, ex);
        }
    }
    
    /** 
     * Verifica si no quedan procesos nocturnos sin finalizar para la planta y el report.
     * @param idPlanta
     * @param idReport 
     * @return true si no hay procesos sin finalizar
     * @throws ControlProcesoNocturnoDaoException
     */
    public boolean isFinished(int idPlanta, int idReport) throws ControlProcesoNocturnoDaoException{
        try {
            // Selects unfinished rows rather than finished ones, since rows with finalizado true
            // are skipped. A pair with two finished rows, or with no rows at all, returns true,
            // while a single row with finalizado false returns false.
            TypedQuery<ControlProcesoNocturno> query = em.createQuery("SELECT cpn FROM ControlProcesoNocturno cpn "
                    + "WHERE cpn.idPlanta= :idPlanta AND cpn.idReporte= :idReport AND cpn.finalizado= :finalizado",ControlProcesoNocturno.class);
            query.setParameter("idPlanta", idPlanta);
            query.setParameter("idReport", idReport);
            query.setParameter("finalizado", false);
            List<ControlProcesoNocturno> list = query.getResultList();

            return list.isEmpty();
        } catch (NoResultException  ex) {
            throw new ControlProcesoNocturnoDaoException("No se encuentran ControlProcesoNocturno para idPlanta: "+ idPlanta +", idReport: "+ idReport, ex);
        }
    }
}
