package cl.cgs.engine.ejb.local.services.oee.data;

/**
 * JSON body naming the online OEE report of a plant and user.
 */
public class OeeDataRequest {

    private int idPlanta;
    private int idUsuario;

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }
}
