package cl.cgs.engine.jpa.controller;

import cl.cgs.engine.jpa.controller.dao.UtilDao;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Operaciones auxiliares sobre la base de datos que usan los timers.
 */
@Stateless
public class AuxController {

    @EJB
    UtilDao utilDao;

    /**
     * Ejecuta un procedimiento almacenado sin parametros (p. ej. sp_update_list_indicators).
     *
     * @param procedure nombre del procedimiento
     * @return true si su primer resultado es un result set
     */
    public boolean executeProcedureNoParameters(String procedure) {
        return utilDao.executeProcedureNoParameters(procedure);
    }
}
