/*
 * Carries the detentions report as plain getters and setters: the period bounds as text, a count,
 * and the list of per-detention entries that the report service fills.
 */
package cl.cgs.engine.ejb.local.services.apiDetentions.report;

import java.util.List;

/**
 * Detentions report of a period: its bounds ("dd-MM-yyyy HH:mm:ss"), the number of detentions
 * and one entry per detention as stored in tsdtf_detencion.
 */
public class ResponseApiDetentionsReport {

    private String inicioPeriodo;
    private String finPeriodo;
    /**
     * This is set apart from the list. The report service sets it to the list's size, so a caller
     * that changes detenciones must keep the two in step.
     */
    private int totalDetenciones;
    /**
     * The list stays null until it is set. The report service always sets one, and it is empty
     * when no detention is found.
     */
    private List<Detencion> detenciones;

    public String getInicioPeriodo() {
        return inicioPeriodo;
    }

    public void setInicioPeriodo(String inicioPeriodo) {
        this.inicioPeriodo = inicioPeriodo;
    }

    public String getFinPeriodo() {
        return finPeriodo;
    }

    public void setFinPeriodo(String finPeriodo) {
        this.finPeriodo = finPeriodo;
    }

    public int getTotalDetenciones() {
        return totalDetenciones;
    }

    public void setTotalDetenciones(int totalDetenciones) {
        this.totalDetenciones = totalDetenciones;
    }

    public List<Detencion> getDetenciones() {
        return detenciones;
    }

    public void setDetenciones(List<Detencion> detenciones) {
        this.detenciones = detenciones;
    }

    /**
     * One detention; duracion in milliseconds, as the uploader stores it.
     */
    public static class Detencion {

        /**
         * Copied from the row's getCo(). As an Integer, a missing value stays null.
         */
        private Integer co;
        private String nick;
        /**
         * Null when the detention has no linked unit, that is, when getUt() returns null.
         */
        private String nombreSap;
        private String tipo;
        /**
         * The report service writes these as dd-MM-yyyy HH:mm:ss text, or null when the row's
         * start or end date is null.
         */
        private String inicio;
        private String fin;
        /**
         * Copied as is, with no unit conversion.
         */
        private Float duracion;
        /**
         * Failure mode and cause come from the row's category fields getDsCoCatgoMdf() and
         * getDsCoCatgoCausa().
         */
        private String modoFalla;
        private String causa;
        private String comentario;

        public Integer getCo() {
            return co;
        }

        public void setCo(Integer co) {
            this.co = co;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNombreSap() {
            return nombreSap;
        }

        public void setNombreSap(String nombreSap) {
            this.nombreSap = nombreSap;
        }

        public String getTipo() {
            return tipo;
        }

        public void setTipo(String tipo) {
            this.tipo = tipo;
        }

        public String getInicio() {
            return inicio;
        }

        public void setInicio(String inicio) {
            this.inicio = inicio;
        }

        public String getFin() {
            return fin;
        }

        public void setFin(String fin) {
            this.fin = fin;
        }

        public Float getDuracion() {
            return duracion;
        }

        public void setDuracion(Float duracion) {
            this.duracion = duracion;
        }

        public String getModoFalla() {
            return modoFalla;
        }

        public void setModoFalla(String modoFalla) {
            this.modoFalla = modoFalla;
        }

        public String getCausa() {
            return causa;
        }

        public void setCausa(String causa) {
            this.causa = causa;
        }

        public String getComentario() {
            return comentario;
        }

        public void setComentario(String comentario) {
            this.comentario = comentario;
        }
    }
}
