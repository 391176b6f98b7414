/*
 * Mutable parameter holder with a token, an int idPlanta, fechaInicio, fechaTermino and hora kept
 * as unparsed strings, a metrica string, and string sets of nodos and kpis; each accessor only
 * reads or writes its own field, with no validation and no required call order.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.transporter;

import java.util.Set;

public class ParamService {
    private String token;
    /**
     * Stays 0 until setIdPlanta is called, because an int field cannot be null.
     */
    private int idPlanta;
    private String fechaInicio;
    private String fechaTermino;
    private String hora;
    /**
     * metrica, kpis and nodos have package access, so classes in this package can read or replace
     * them without the accessors.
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
        // Keeps the caller's set reference, so later changes to that set show through getNodos.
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
