package cl.cgs.engine.ejb.local.services.coefmarcha.data;

/**
 * JSON body of POST calculate/runtime: the running hours of one equipment (nick) of a plant on
 * one day ("dd-MM-yyyy").
 */
public class SrvCoefMarchaRqs {

    private int idPlanta;
    private String nick;
    private String fecha;
    private double horasMarcha;

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public double getHorasMarcha() {
        return horasMarcha;
    }

    public void setHorasMarcha(double horasMarcha) {
        this.horasMarcha = horasMarcha;
    }
}
