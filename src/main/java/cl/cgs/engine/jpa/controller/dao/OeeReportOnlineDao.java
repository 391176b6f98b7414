package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.OeeReportOnline;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Controlador para la entidad OeeReportOnline
 * 
 */
@Stateless
public class OeeReportOnlineDao {
    private static final LoggerWrapper LOG = new LoggerWrapper(OeeReportOnlineDao.class);
    
    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    /**
     *Consulta una entidad OeeReportOline por su primary key
     * @param idPlanta
     * @param idUsuario
     * @return OeeReportOnline
     * @throws ExceptionDao
     */
    public OeeReportOnline findByIdPlantaAndIdUsuario(int idPlanta,int idUsuario) throws ExceptionDao{
        // Expects one row per plant and user. None logs a warning and raises ExceptionDao. Several
        // raise NonUniqueResultException, which is not caught.
        try {
            TypedQuery typedQuery = em.createQuery("SELECT oro FROM OeeReportOnline oro "
                    + "WHERE oro.idPlanta= :idPlanta AND oro.idUsuario= :idUsuario ", OeeReportOnline.class);
            typedQuery.setParameter("idPlanta", idPlanta);
            typedQuery.setParameter("idUsuario", idUsuario);
            return (OeeReportOnline)typedQuery.getSingleResult();
        } catch (NoResultException ex) {
            String msg = "Resultado no encontrado para idPlanta: " + idPlanta + ", idUsuario: " + idUsuario;
            LOG.warn(msg);
            throw new ExceptionDao(msg,ex);
        }
    }
      
    /**
     * Verifica si un registro existe
     * @param idPlanta
     * @param idUsuario
     * @return true si el registro existe, de lo contrario retorna false
     */
    public boolean isRecordExist(int idPlanta,int idUsuario){
       
        // Counts rows instead of loading them. Callers can test for a row without the exception
        // findByIdPlantaAndIdUsuario throws on a miss.
        TypedQuery typedQuery = em.createQuery("SELECT count(oro) FROM OeeReportOnline oro "
                + "WHERE oro.idPlanta= :idPlanta AND oro.idUsuario= :idUsuario ", Long.class);
        typedQuery.setParameter("idPlanta", idPlanta);
        typedQuery.setParameter("idUsuario", idUsuario);
        Long count = (Long)typedQuery.getSingleResult();
        // The count is a Long, so the comparison uses 0L. Equals between a boxed Long and an
        // Integer is always false.
        return (!count.equals(0L));
    }
}
