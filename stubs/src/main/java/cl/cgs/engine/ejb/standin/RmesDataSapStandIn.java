// Stand-in for the SAP connection (IRmesDataSapLocal): no SAP system is reached; the connection
// test answers false and the notice ("aviso") calls fail with a message.
package cl.cgs.engine.ejb.standin;

import cl.cgs.engine.ejb.local.interfaces.IRmesDataSapLocal;

import javax.ejb.Stateless;

@Stateless
public class RmesDataSapStandIn implements IRmesDataSapLocal {

    private static final String SIN_SAP = "Sin conexion a SAP: este servidor no tiene un sistema SAP configurado";

    @Override
    public String readAdviceResponse(String user, String password, String advice) throws Exception {
        throw new Exception(SIN_SAP);
    }

    @Override
    public boolean testConnection() {
        return false;
    }

    @Override
    public void updateAvisoWS() throws Exception {
        throw new Exception(SIN_SAP);
    }
}
