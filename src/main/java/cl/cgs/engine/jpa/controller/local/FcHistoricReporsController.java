package cl.cgs.engine.jpa.controller.local;

import cl.cgs.engine.jpa.Chains;

import javax.ejb.Local;

/**
 * Operaciones sobre los reportes historicos de una cadena.
 */
@Local
public interface FcHistoricReporsController {

    /**
     * Borra los reportes historicos de la cadena junto con sus indicadores.
     *
     * @param idChain cadena de la planta
     * @return cantidad de filas borradas
     */
    int deleteHistoricsReports(Chains idChain);
}
