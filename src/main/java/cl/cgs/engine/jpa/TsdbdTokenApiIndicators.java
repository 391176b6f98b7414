/*
 * Maps rows of tsdbd_token_api_indicators to a JPA entity holding two text values of up to 100
 * characters, dsKey and dsKeyExp, a required int coConfMisc and an optional timestamp fechaInicio,
 * keyed by a database-generated Integer co. Named JPQL queries fetch all rows or filter by exact
 * equality on one field. equals and hashCode compare co only, so the stored values play no part in
 * identity.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidad usada para gestionar el token de acceso al api
 */

@Entity
@Table(name = "tsdbd_token_api_indicators")
@XmlRootElement
@NamedQueries({
    // findByFechaInicio compares the whole timestamp with =, so its parameter must equal the
    // stored instant exactly; a value for the same day at another time matches nothing.
    @NamedQuery(name = "TsdbdTokenApiIndicators.findAll", query = "SELECT t FROM TsdbdTokenApiIndicators t")
    , @NamedQuery(name = "TsdbdTokenApiIndicators.findByCo", query = "SELECT t FROM TsdbdTokenApiIndicators t WHERE t.co = :co")
    , @NamedQuery(name = "TsdbdTokenApiIndicators.findByCoConfMisc", query = "SELECT t FROM TsdbdTokenApiIndicators t WHERE t.coConfMisc = :coConfMisc")
    , @NamedQuery(name = "TsdbdTokenApiIndicators.findByDsKey", query = "SELECT t FROM TsdbdTokenApiIndicators t WHERE t.dsKey = :dsKey")
    , @NamedQuery(name = "TsdbdTokenApiIndicators.findByDsKeyExp", query = "SELECT t FROM TsdbdTokenApiIndicators t WHERE t.dsKeyExp = :dsKeyExp")
    , @NamedQuery(name = "TsdbdTokenApiIndicators.findByFechaInicio", query = "SELECT t FROM TsdbdTokenApiIndicators t WHERE t.fechaInicio = :fechaInicio")})
public class TsdbdTokenApiIndicators implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation means co stays null until the insert runs and the database-assigned key
    // is read back.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    // coConfMisc is a primitive int, so it defaults to 0 instead of null; @NotNull is always met,
    // and an unset value is persisted as 0.
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_conf_misc")
    private int coConfMisc;
    // @Size limits are applied during bean validation, not in the setters, and null passes them.
    @Size(max = 100)
    @Column(name = "ds_key")
    private String dsKey;
    @Size(max = 100)
    @Column(name = "ds_key_exp")
    private String dsKeyExp;
    // TIMESTAMP keeps date and time of day; the getter returns the stored Date object itself, and
    // Date is mutable, so changing the returned object changes the entity's value.
    @Column(name = "fecha_inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaInicio;

    public TsdbdTokenApiIndicators() {
    }

    public TsdbdTokenApiIndicators(Integer co) {
        this.co = co;
    }

    // Sets the key and coConfMisc only; dsKey, dsKeyExp and fechaInicio start as null.
    public TsdbdTokenApiIndicators(Integer co, int coConfMisc) {
        this.co = co;
        this.coConfMisc = coConfMisc;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        this.co = co;
    }

    public int getCoConfMisc() {
        return coConfMisc;
    }

    public void setCoConfMisc(int coConfMisc) {
        this.coConfMisc = coConfMisc;
    }

    public String getDsKey() {
        return dsKey;
    }

    public void setDsKey(String dsKey) {
        this.dsKey = dsKey;
    }

    public String getDsKeyExp() {
        return dsKeyExp;
    }

    public void setDsKeyExp(String dsKeyExp) {
        this.dsKeyExp = dsKeyExp;
    }

    public Date getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(Date fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only co, like equals, so a key-less instance hashes to 0.
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsdbdTokenApiIndicators)) {
            return false;
        }
        TsdbdTokenApiIndicators other = (TsdbdTokenApiIndicators) object;
        // Equal when keys are both null or both equal; co=3 against co=4 gives false even if every
        // other field matches.
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so dsKey and dsKeyExp never appear in output produced through
        // toString.
        return "cl.cgs.engine.jpa.TsdbdTokenApiIndicators[ co=" + co + " ]";
    }
    
}
