/*
 * Maps one row of indicator_performance, holding a database-generated id and a many-to-one link to
 * Subsystems through subsystems_id_subsystem. No setters or getters exist, so the fields are
 * filled only when the provider loads a row. Two instances are equal exactly when their ids are
 * equal.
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
 * Indicator of a subsystem in a performance report.
 */
@Entity
@Table(name = "indicator_performance")
@XmlRootElement
public class IndicatorPerformance implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Assigned by the database at insert time, so a new instance carries null here until it is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "subsystems_id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems subsystemsIdSubsystem;

    public IndicatorPerformance() {
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorPerformance)) {
            return false;
        }
        IndicatorPerformance other = (IndicatorPerformance) object;
        // Two unsaved instances, both with a null id, compare equal, while a saved and an unsaved
        // one never do.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorPerformance[ id=" + id + " ]";
    }
}
