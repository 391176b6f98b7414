/*
 * Resolves the plants linked to a user by joining Plantas through TsrmesVisualizacionPlantas,
 * TsrmesVisualizacion and TsrmesUsuariosVisualizacion.
 */
package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Usuarios;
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
 *DAO para interactuar con la base de datos 
 */
@TransactionManagement(javax.ejb.TransactionManagementType.CONTAINER)
@Stateless
public class UsuariosDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
    
    private static final LoggerWrapper LOG = new LoggerWrapper(UsuariosDao.class);
    
    /**
     * Entrega las plantas asociadas al usuario que inicio sesión en la aplicacion.
     * @param usuario
     * @return
     */
    public List<Plantas> findPlantas(Usuarios usuario){
        // A user with no linked plants yields an empty list.
        List<Plantas> list = new ArrayList<>();
        try {
            // The chain runs from plant to TsrmesVisualizacionPlantas by idPlanta, then to
            // TsrmesVisualizacion by co, then to TsrmesUsuariosVisualizacion filtered on the
            // user's id. DISTINCT keeps a plant reached through two visualizations from appearing
            // twice. The id is written into the query text, so usuario must not be null.
            String sql = "SELECT DISTINCT p FROM Plantas p,TsrmesVisualizacionPlantas tvp,"
                    + "TsrmesVisualizacion tv,TsrmesUsuariosVisualizacion tuv  "
                    + " WHERE p.idPlanta = tvp.idPlanta AND tvp.coVisualizacion = tv.co AND tv.co = tuv.coVisualizacion AND tuv.idUsuario ="+usuario.getIdUsuario();
            TypedQuery<Plantas> query = em.createQuery(sql, Plantas.class);
            list = query.getResultList();
        } catch (NoResultException ex) {
            LOG.info("No se encuentran plantas para el usuario: "+usuario.getUsuario()+"("+usuario.getIdUsuario()+")", ex);
        }
        return list;
    }
}
