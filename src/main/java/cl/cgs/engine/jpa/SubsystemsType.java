/*
 * Maps subsystems_type with only its generated key, idSubsystemType. That key is read through the
 * getter and is also the sole basis of equality and hashing.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Kind of subsystem (machine type).
 */
@Entity
@Table(name = "subsystems_type")
@XmlRootElement
public class SubsystemsType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_subsystem_type")
    private Integer idSubsystemType;

    public SubsystemsType() {
    }

    public Integer getIdSubsystemType() {
        // Null for an instance that has not been inserted yet.
        return idSubsystemType;
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0.
        return idSubsystemType != null ? idSubsystemType.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SubsystemsType)) {
            return false;
        }
        SubsystemsType other = (SubsystemsType) object;
        // Two instances with null keys compare equal; otherwise the Integer keys are compared by
        // value.
        return this.idSubsystemType == null ? other.idSubsystemType == null : this.idSubsystemType.equals(other.idSubsystemType);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SubsystemsType[ idSubsystemType=" + idSubsystemType + " ]";
    }
}
