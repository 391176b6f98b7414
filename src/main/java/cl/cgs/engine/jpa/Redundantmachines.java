/*
 * Persists one row of redundantmachines that carries only a database-generated id and an optional
 * link to its Subsystems row. Equality, hashing and toString all rest on that id.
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
 * A redundantmachines block of a subsystem.
 */
@Entity
@Table(name = "redundantmachines")
@XmlRootElement
public class Redundantmachines implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * The foreign key lives in id_subsystem, and a null idSubsystem stores NULL there.
     */
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;

    public Redundantmachines() {
    }

    /**
     * Returns 0 until the database assigns id on insert, and the id's hash after that.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Instances with equal ids are equal, and so are two instances that both have a null id.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Redundantmachines)) {
            return false;
        }
        Redundantmachines other = (Redundantmachines) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Redundantmachines[ id=" + id + " ]";
    }
}
