package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.interfaces.IConsolidatedHistory;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.json.PlantsJson;

import java.util.List;

import javax.ejb.Local;

/**
 * Users, their plants and permissions, and the fiscal-year flag of the reports.
 */
@Local
public interface IUtilitiesLocal {

    /**
     * Valida un usuario para acceder a la suite.
     *
     * @param token login del usuario
     * @return true si existe un usuario con ese login
     */
    Boolean validateUser(String token);

    /**
     * Plantas visibles para el usuario del login dado.
     */
    List<PlantsJson> getPlantsByRoot(String token);

    /**
     * Sets the report's historicoConsolidado flag before it is persisted: true when the run falls
     * on the plant's fiscal-year close.
     */
    void checkFiscalYearForReports(IConsolidatedHistory report, Plantas planta);

    /**
     * Permission level of the current user on the node (0 none, 2 read, 3 write).
     */
    int checkPermisosOnNode(int idNode, String nodeType);

    /**
     * The current user.
     */
    Usuarios getUsuario();
}
