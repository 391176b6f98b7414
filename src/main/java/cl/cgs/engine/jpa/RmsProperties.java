/*
 * Maps rms_properties. Each row holds a JSON settings document in value, its creation and
 * modification timestamps, and the login of whoever last changed it.
 * FcRmesEngineJpaController.getProperties reads only the row with the highest id, so that row is
 * the one in force and older rows are ignored by that lookup. Identity rests on the generated id.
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
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The stored calculation properties (JSON in value) that take precedence over the files under
 * conf.
 */
@Entity
@Table(name = "rms_properties")
@XmlRootElement
public class RmsProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * TIMESTAMP keeps both date and time of day, unlike a DATE mapping.
     */
    @Column(name = "fecha_creada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCreada;
    @Column(name = "fecha_modificada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificada;
    @Lob
    @Column(name = "value")
    private String value;
    /**
     * Bean validation rejects logins longer than 100 characters before they are written.
     */
    @Size(max = 100)
    @Column(name = "usuario_mod")
    private String usuarioMod;

    public RmsProperties() {
    }

    public Integer getId() {
        return id;
    }

    public Date getFechaCreada() {
        return fechaCreada;
    }

    public Date getFechaModificada() {
        return fechaModificada;
    }

    public String getValue() {
        return value;
    }

    public String getUsuarioMod() {
        return usuarioMod;
    }

    @Override
    public int hashCode() {
        // Hashing uses only id, so the value changes from 0 to the key's hash once the row is
        // inserted.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RmsProperties)) {
            return false;
        }
        RmsProperties other = (RmsProperties) object;
        // Two instances that both still have a null id compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmsProperties[ id=" + id + " ]";
    }
}
