/*
 * Mutable bean with a no-argument constructor and one getter and setter per field, so a JSON
 * binder can fill it from the request body.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.transporter;

/**
 * JSON body of POST srv/onlinekpi/calculate: the API token and the period, dates "dd-MM-yyyy".
 */
public class ParamDataOKpi {

    private String token;
    /**
     * Both dates are held as raw text; nothing in this class checks their format.
     */
    private String fechaInicio;
    private String fechaTermino;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }
}
