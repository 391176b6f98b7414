/*
 * Maps one row of indicator_operational, pairing a generated id with one Subsystems row through
 * the subsystems_id_subsystem foreign key. It exposes no accessors beyond the Object overrides, so
 * only the persistence provider sets its fields. Equality, hashing and toString all rely on the
 * id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Indicator of a subsystem in a operational report.
 */
@Entity
@Table(name = "indicator_operational")
@XmlRootElement
public class IndicatorOperational implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set by the database on insert (IDENTITY); null on any instance that has not been persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "subsystems_id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems subsystemsIdSubsystem;

    public IndicatorOperational() {
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorOperational)) {
            return false;
        }
        IndicatorOperational other = (IndicatorOperational) object;
        // The instanceof test also fails for null, so equals(null) returns false rather than
        // throwing; ids 7 and 7 compare equal even on different instances.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorOperational[ id=" + id + " ]";
    }
}
