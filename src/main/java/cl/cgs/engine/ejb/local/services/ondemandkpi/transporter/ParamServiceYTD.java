/*
 * Same mutable holder as ParamService but without fechaInicio, so a request carries only
 * fechaTermino and hora plus token, idPlanta, metrica and the nodos and kpis sets; accessors only
 * move values in and out.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

import java.util.Set;

public class ParamServiceYTD {
    private String token;
    private int idPlanta;
    private String fechaTermino;
    private String hora;
    /**
     * metrica, kpis and nodos lack private, so code in this package may bypass the accessors;
     * setters store the given sets by reference.
     */
    String metrica;
    Set<String> kpis;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public void setFechaTermino(String fechaTermino) {
        this.fechaTermino = fechaTermino;
    }

    public String getMetrica() {
        return metrica;
    }

    public void setMetrica(String metrica) {
        this.metrica = metrica;
    }

    public Set<String> getNodos() {
        return nodos;
    }

    public void setNodos(Set<String> nodos) {
        this.nodos = nodos;
    }

    Set<String> nodos;

    public Set<String> getKpis() {
        return kpis;
    }

    public void setKpis(Set<String> kpis) {
        this.kpis = kpis;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }
}
