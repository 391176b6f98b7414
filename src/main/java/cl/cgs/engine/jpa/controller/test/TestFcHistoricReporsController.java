package cl.cgs.engine.jpa.controller.test;

import javax.ejb.Remote;

/**
 * Operaciones de prueba sobre reportes historicos y plantas.
 */
@Remote
public interface TestFcHistoricReporsController {

    public void deleteHistoricsReports(int idPlanta);
    
    public void findPlantasByUsuario(int idUsuario);

}
