package cl.cgs.engine.jpa.controller.dao;

import javax.ejb.Stateless;

/**
 * Controlador para la entidad OeeIndicatorOnline. Sus filas se guardan y borran en cascada con su
 * OeeReportOnline, por eso los servicios que lo inyectan no le piden nada todavia.
 */
@Stateless
public class OeeIndicatorOnlineDao {
}
