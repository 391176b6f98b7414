package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.StoredProcedureQuery;

/**
 * 
 * Esta clase proporciona metodos para operaciones utilitarias, no para consultas especificas en la base de datos.
 */
@TransactionManagement(javax.ejb.TransactionManagementType.CONTAINER)
@Stateless
public class UtilDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    private static final LoggerWrapper LOG = new LoggerWrapper(UtilDao.class);
    
    /**
     * Generic wrappers over the injected EntityManager, so callers share its container-managed
     * transaction.
     */
    public void persist(Object entity){
        em.persist(entity);
    }
    public void remove(Object entity){
        em.remove(entity);
    }
    public <T> T merge(T entity){
       return em.merge(entity);
    }
    /**
     * The second argument is the primary key. Null comes back when no row has it.
     */
    public <T> T  find(Class<T> entityClass,Object entity){
       return em.find(entityClass,entity);
    }
    public void flush(){
        em.flush();
    }
    
    /**
     * Ejecuta un procedimiento almacenado sin parametros
     * 
     * @param procedure String con el nombre del procedure a ejecutar
     * @return boolean
     */
    public boolean executeProcedureNoParameters(String procedure){
        // Runs the named stored procedure. True means its first result is a result set; false
        // means an update count or no result.
        StoredProcedureQuery storedProcedure = em.createStoredProcedureQuery(procedure);
        return storedProcedure.execute();
    }
}
