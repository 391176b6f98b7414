package cl.cgs.engine.jpa.controller.dao;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Controlador para la entidad OeeIndicatorOnline. Sus filas se guardan y borran en cascada con su
 * OeeReportOnline, por eso los servicios que lo inyectan no le piden nada todavia.
 */
@Stateless
public class OeeIndicatorOnlineDao {

    @PersistenceContext(unitName = "lib-engine-jpa-PU")
    EntityManager em;
}
