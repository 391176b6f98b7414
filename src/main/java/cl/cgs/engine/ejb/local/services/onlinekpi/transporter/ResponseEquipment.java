/*
 * Plain getter and setter bean for the KPI answer of one equipment. The outer class holds the
 * identity fields, a list of nested Kpis with one entry per day, and a separate Kpis for the
 * fiscal year to date. Nothing here computes or checks values, so every field stays null or 0.0
 * until a setter runs.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.transporter;

import java.util.List;

/**
 * Online KPIs of one equipment: its identity (plant, nick, name, SAP name, the configured node of
 * systemic impact that contains it), one set of values per day of the period and one for the
 * fiscal year to date.
 */
public class ResponseEquipment {

    private String planta;
    private String nick;
    private String nombre;
    private String nombreSap;
    /**
     * Text label of the node of systemic impact that contains the equipment; it stays null when
     * never set.
     */
    private String ssImpacto;
    /**
     * The list is stored and returned by reference, not copied, so later changes made by the
     * caller show through.
     */
    private List<Kpis> dias;
    /**
     * Kept apart from dias, so the fiscal-year values are never one of the daily entries.
     */
    private Kpis fytd;

    public String getPlanta() {
        return planta;
    }

    public void setPlanta(String planta) {
        this.planta = planta;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNombreSap() {
        return nombreSap;
    }

    public void setNombreSap(String nombreSap) {
        this.nombreSap = nombreSap;
    }

    public String getSsImpacto() {
        return ssImpacto;
    }

    public void setSsImpacto(String ssImpacto) {
        this.ssImpacto = ssImpacto;
    }

    public List<Kpis> getDias() {
        return dias;
    }

    public void setDias(List<Kpis> dias) {
        this.dias = dias;
    }

    public Kpis getFytd() {
        return fytd;
    }

    public void setFytd(Kpis fytd) {
        this.fytd = fytd;
    }

    /**
     * Values of one interval ("dd-MM-yyyy HH:mm:ss" bounds); times in hours.
     */
    public static class Kpis {

        /**
         * Interval bounds are kept as formatted text, not dates, so comparing or doing arithmetic
         * on them needs parsing first.
         */
        private String inicio;
        private String fin;
        /**
         * Primitive doubles, so an unset value reads 0.0 and looks the same as a real zero.
         */
        private double disponibilidad;
        private double utilizacion;
        private double mtbf;
        private double mttr;
        /**
         * A count, yet stored as a double like the other values.
         */
        private double mcCount;
        private double mcTime;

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

        public double getDisponibilidad() {
            return disponibilidad;
        }

        public void setDisponibilidad(double disponibilidad) {
            this.disponibilidad = disponibilidad;
        }

        public double getUtilizacion() {
            return utilizacion;
        }

        public void setUtilizacion(double utilizacion) {
            this.utilizacion = utilizacion;
        }

        public double getMtbf() {
            return mtbf;
        }

        public void setMtbf(double mtbf) {
            this.mtbf = mtbf;
        }

        public double getMttr() {
            return mttr;
        }

        public void setMttr(double mttr) {
            this.mttr = mttr;
        }

        public double getMcCount() {
            return mcCount;
        }

        public void setMcCount(double mcCount) {
            this.mcCount = mcCount;
        }

        public double getMcTime() {
            return mcTime;
        }

        public void setMcTime(double mcTime) {
            this.mcTime = mcTime;
        }
    }
}
