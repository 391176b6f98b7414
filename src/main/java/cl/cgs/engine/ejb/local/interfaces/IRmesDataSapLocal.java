package cl.cgs.engine.ejb.local.interfaces;

import javax.ejb.Local;

/**
 * Maintenance notices ("avisos") of the SAP system.
 */
@Local
public interface IRmesDataSapLocal {

    String readAdviceResponse(String user, String password, String advice) throws Exception;

    boolean testConnection();

    void updateAvisoWS() throws Exception;
}
