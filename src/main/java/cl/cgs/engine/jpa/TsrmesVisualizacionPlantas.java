/*
 * Maps rows of tsrmes_visualizacion_plantas to a JPA entity that JAXB can also marshal. Each row
 * pairs a visualizacion number with a planta id under its own caller-assigned key co. Both are
 * plain int columns, so JPA neither joins nor validates them. The named queries look rows up by
 * co, coVisualizacion or idPlanta with an equality test, and equality and hashing use co only.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tsrmes_visualizacion_plantas")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TsrmesVisualizacionPlantas.findAll", query = "SELECT t FROM TsrmesVisualizacionPlantas t"),
    @NamedQuery(name = "TsrmesVisualizacionPlantas.findByCo", query = "SELECT t FROM TsrmesVisualizacionPlantas t WHERE t.co = :co"),
    @NamedQuery(name = "TsrmesVisualizacionPlantas.findByCoVisualizacion", query = "SELECT t FROM TsrmesVisualizacionPlantas t WHERE t.coVisualizacion = :coVisualizacion"),
    @NamedQuery(name = "TsrmesVisualizacionPlantas.findByIdPlanta", query = "SELECT t FROM TsrmesVisualizacionPlantas t WHERE t.idPlanta = :idPlanta")})
public class TsrmesVisualizacionPlantas implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no generator, so co must be set before persist. Because co is the sole identity,
    // two instances built with the same co are equal even when they point at different plantas.
    @Id
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_visualizacion")
    private int coVisualizacion;
    @Basic(optional = false)
    @NotNull
    @Column(name = "id_planta")
    private int idPlanta;

    // This constructor and the one-argument one leave coVisualizacion and idPlanta at 0, a value
    // the NotNull rules on the int fields always accept.
    public TsrmesVisualizacionPlantas() {
    }

    public TsrmesVisualizacionPlantas(Integer co) {
        this.co = co;
    }

    public TsrmesVisualizacionPlantas(Integer co, int coVisualizacion, int idPlanta) {
        this.co = co;
        this.coVisualizacion = coVisualizacion;
        this.idPlanta = idPlanta;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        this.co = co;
    }

    public int getCoVisualizacion() {
        return coVisualizacion;
    }

    public void setCoVisualizacion(int coVisualizacion) {
        this.coVisualizacion = coVisualizacion;
    }

    public int getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    // Two instances with null co compare equal and both hash to 0, so unsaved instances collapse
    // to one element in a HashSet.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsrmesVisualizacionPlantas)) {
            return false;
        }
        TsrmesVisualizacionPlantas other = (TsrmesVisualizacionPlantas) object;
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.TsrmesVisualizacionPlantas[ co=" + co + " ]";
    }
    
}
