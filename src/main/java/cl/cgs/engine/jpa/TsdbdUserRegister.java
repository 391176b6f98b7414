/*
 * Maps rows of tsdbd_user_register to a JPA entity with two required text values nb and usr of 1
 * to 50 characters, a required timestamp feReg, optional timestamps feIngreso and feEgreso, two
 * required int codes coSistema and coUsr, and a free-text info field with no size limit. Nine
 * named JPQL queries list all rows or match one field exactly. The six-argument constructor fills
 * every column marked optional=false, leaving the rest null for later setters. equals, hashCode
 * and toString rely only on the generated key co.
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
 * Entidad usada para gestionar el registro del log para el api
 */
@Entity
@Table(name = "tsdbd_user_register")
@XmlRootElement
@NamedQueries({
    // The three timestamp queries compare full date-time values with =, so their parameter must
    // equal the stored instant exactly; a whole day is not matched.
    @NamedQuery(name = "TsdbdUserRegister.findAll", query = "SELECT t FROM TsdbdUserRegister t")
    , @NamedQuery(name = "TsdbdUserRegister.findByCo", query = "SELECT t FROM TsdbdUserRegister t WHERE t.co = :co")
    , @NamedQuery(name = "TsdbdUserRegister.findByNb", query = "SELECT t FROM TsdbdUserRegister t WHERE t.nb = :nb")
    , @NamedQuery(name = "TsdbdUserRegister.findByUsr", query = "SELECT t FROM TsdbdUserRegister t WHERE t.usr = :usr")
    , @NamedQuery(name = "TsdbdUserRegister.findByFeIngreso", query = "SELECT t FROM TsdbdUserRegister t WHERE t.feIngreso = :feIngreso")
    , @NamedQuery(name = "TsdbdUserRegister.findByFeEgreso", query = "SELECT t FROM TsdbdUserRegister t WHERE t.feEgreso = :feEgreso")
    , @NamedQuery(name = "TsdbdUserRegister.findByFeReg", query = "SELECT t FROM TsdbdUserRegister t WHERE t.feReg = :feReg")
    , @NamedQuery(name = "TsdbdUserRegister.findByCoSistema", query = "SELECT t FROM TsdbdUserRegister t WHERE t.coSistema = :coSistema")
    , @NamedQuery(name = "TsdbdUserRegister.findByCoUsr", query = "SELECT t FROM TsdbdUserRegister t WHERE t.coUsr = :coUsr")})
public class TsdbdUserRegister implements Serializable {

    private static final long serialVersionUID = 1L;
    // IDENTITY generation leaves co null until the row is inserted and the database-assigned key
    // is read back.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    // @NotNull together with @Size(min = 1) rejects both null and the empty string, though a
    // string of one space still passes; the same holds for usr below.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "nb")
    private String nb;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "usr")
    private String usr;
    @Column(name = "fe_ingreso")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feIngreso;
    @Column(name = "fe_egreso")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feEgreso;
    // feReg is required by both validation and the optional=false mapping, so an instance built
    // with a constructor that does not set it fails validation on persist unless setFeReg is
    // called first.
    @Basic(optional = false)
    @NotNull
    @Column(name = "fe_reg")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feReg;
    // coSistema and coUsr are primitive ints, so they default to 0 and @NotNull cannot fail on
    // them; an unset value is persisted as 0.
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_sistema")
    private int coSistema;
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_usr")
    private int coUsr;
    // info has no @Size, so its length is bounded only by the database column.
    @Column(name = "info")
    private String info;

    public TsdbdUserRegister() {
    }

    public TsdbdUserRegister(Integer co) {
        this.co = co;
    }

    // Supplies every column marked optional=false, with co taken as given; feIngreso, feEgreso and
    // info stay null until set.
    public TsdbdUserRegister(Integer co, String nb, String usr, Date feReg, int coSistema, int coUsr) {
        this.co = co;
        this.nb = nb;
        this.usr = usr;
        this.feReg = feReg;
        this.coSistema = coSistema;
        this.coUsr = coUsr;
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

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public Date getFeIngreso() {
        return feIngreso;
    }

    public void setFeIngreso(Date feIngreso) {
        this.feIngreso = feIngreso;
    }

    public Date getFeEgreso() {
        return feEgreso;
    }

    public void setFeEgreso(Date feEgreso) {
        this.feEgreso = feEgreso;
    }

    public Date getFeReg() {
        return feReg;
    }

    public void setFeReg(Date feReg) {
        this.feReg = feReg;
    }

    public int getCoSistema() {
        return coSistema;
    }

    public void setCoSistema(int coSistema) {
        this.coSistema = coSistema;
    }

    public int getCoUsr() {
        return coUsr;
    }

    public void setCoUsr(int coUsr) {
        this.coUsr = coUsr;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Based only on co, consistent with equals; an instance without a key hashes to 0.
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsdbdUserRegister)) {
            return false;
        }
        TsdbdUserRegister other = (TsdbdUserRegister) object;
        // Equal when both keys are null or both are equal: co=7 against co=7 gives true, co=7
        // against null gives false.
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so usr, nb and info never appear in output produced through
        // toString.
        return "cl.cgs.engine.jpa.TsdbdUserRegister[ co=" + co + " ]";
    }
    
}
