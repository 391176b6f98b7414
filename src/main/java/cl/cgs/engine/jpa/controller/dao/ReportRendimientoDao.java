package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.ReportRendimiento;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Controlador para la entidad ReportRendimiento.
 */
@Stateless
public class ReportRendimientoDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;

    /**
     * Guarda el reporte y escribe de inmediato, de modo que su id ya se puede leer.
     */
    public void persist(ReportRendimiento reportRendimiento) {
        em.persist(reportRendimiento);
        em.flush();
    }
}
