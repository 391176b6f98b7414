package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Operaciones sobre la entidad Plantas.
 */
@Stateless
public class PlantasController {

    private static final LoggerWrapper LOG = new LoggerWrapper(PlantasController.class);

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Borra la planta marcandola eliminada (campo eliminado), como las que los listados de plantas
     * ya omiten; sus cadenas, listas y reportes quedan. Como en ClusterExtendedReportDao, el
     * contexto se vacia antes de la actualizacion masiva.
     *
     * @param idPlanta id de la planta
     * @return plantas marcadas, 0 si la planta no existe
     */
    public int deletePlanta(int idPlanta) {
        em.flush();
        em.clear();
        Query query = em.createQuery("UPDATE Plantas p SET p.eliminado = true WHERE p.idPlanta = :idPlanta");
        query.setParameter("idPlanta", idPlanta);
        int rowsUpdated = query.executeUpdate();
        LOG.info("Plantas eliminadas: " + rowsUpdated + " para idPlanta: " + idPlanta);
        return rowsUpdated;
    }
}
