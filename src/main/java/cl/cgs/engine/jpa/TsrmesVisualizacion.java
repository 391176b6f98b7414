/*
 * Maps rows of tsrmes_visualizacion to a JPA entity that JAXB can also marshal. Each row carries
 * an nb text, a fe_reg timestamp, a co_user_reg number and an actv flag under the key co. The
 * caller assigns co, since it is not generated, and it is the only field read by equals and
 * hashCode. Each named query except findAll finds rows by one column with an equality test.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tsrmes_visualizacion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TsrmesVisualizacion.findAll", query = "SELECT t FROM TsrmesVisualizacion t"),
    @NamedQuery(name = "TsrmesVisualizacion.findByCo", query = "SELECT t FROM TsrmesVisualizacion t WHERE t.co = :co"),
    @NamedQuery(name = "TsrmesVisualizacion.findByNb", query = "SELECT t FROM TsrmesVisualizacion t WHERE t.nb = :nb"),
    @NamedQuery(name = "TsrmesVisualizacion.findByFeReg", query = "SELECT t FROM TsrmesVisualizacion t WHERE t.feReg = :feReg"),
    @NamedQuery(name = "TsrmesVisualizacion.findByCoUserReg", query = "SELECT t FROM TsrmesVisualizacion t WHERE t.coUserReg = :coUserReg"),
    @NamedQuery(name = "TsrmesVisualizacion.findByActv", query = "SELECT t FROM TsrmesVisualizacion t WHERE t.actv = :actv")})
public class TsrmesVisualizacion implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    // Validation requires 1 to 150 characters: null and the empty string both fail, while a single
    // space passes.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 150)
    @Column(name = "nb")
    private String nb;
    // TIMESTAMP keeps both the date and the time of day. The getter returns the same Date object
    // the field holds, so mutating it afterwards changes the entity's value.
    @Basic(optional = false)
    @NotNull
    @Column(name = "fe_reg")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feReg;
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_user_reg")
    private int coUserReg;
    // This primitive defaults to false under the shorter constructors, so a row saved without
    // setting it is found by findByActv with false, not true.
    @Basic(optional = false)
    @NotNull
    @Column(name = "actv")
    private boolean actv;

    public TsrmesVisualizacion() {
    }

    public TsrmesVisualizacion(Integer co) {
        this.co = co;
    }

    // Fills every column without checking anything; the Size and NotNull rules apply only when
    // validation runs.
    public TsrmesVisualizacion(Integer co, String nb, Date feReg, int coUserReg, boolean actv) {
        this.co = co;
        this.nb = nb;
        this.feReg = feReg;
        this.coUserReg = coUserReg;
        this.actv = actv;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        this.co = co;
    }

    public String getNb() {
        return nb;
    }

    public void setNb(String nb) {
        this.nb = nb;
    }

    public Date getFeReg() {
        return feReg;
    }

    public void setFeReg(Date feReg) {
        this.feReg = feReg;
    }

    public int getCoUserReg() {
        return coUserReg;
    }

    public void setCoUserReg(int coUserReg) {
        this.coUserReg = coUserReg;
    }

    public boolean getActv() {
        return actv;
    }

    public void setActv(boolean actv) {
        this.actv = actv;
    }

    // Only co feeds the hash, so co 12 hashes to 12 and an instance without co to 0; equals agrees
    // and treats two null keys as equal.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsrmesVisualizacion)) {
            return false;
        }
        TsrmesVisualizacion other = (TsrmesVisualizacion) object;
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.TsrmesVisualizacion[ co=" + co + " ]";
    }
    
}
