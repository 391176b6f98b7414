/*
 * Maps one membership row that ties a list of subsystems to one subsystem through two foreign
 * keys, under its own generated id. A membership is built by calling both setters and then
 * persisting it. The mapping declares no uniqueness over the pair of keys. Equality and hashing
 * look only at the generated id, never at the pair.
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
 * Membership of a subsystem in a list of subsystems.
 */
@Entity
@Table(name = "list_of_subsystems_subsystems")
@XmlRootElement
public class ListOfSubsystemsSubsystems implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set by the database on insert, so a new membership has a null id until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * References ListOfSubsystems.id through column id_list_of_subsystems.
     */
    @JoinColumn(name = "id_list_of_subsystems", referencedColumnName = "id")
    @ManyToOne
    private ListOfSubsystems idListOfSubsystems;
    /**
     * References Subsystems.id_subsystem through column id_subsystems.
     */
    @JoinColumn(name = "id_subsystems", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystems;

    public ListOfSubsystemsSubsystems() {
    }

    public void setIdListOfSubsystems(ListOfSubsystems idListOfSubsystems) {
        this.idListOfSubsystems = idListOfSubsystems;
    }

    public void setIdSubsystems(Subsystems idSubsystems) {
        this.idSubsystems = idSubsystems;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ListOfSubsystemsSubsystems)) {
            return false;
        }
        ListOfSubsystemsSubsystems other = (ListOfSubsystemsSubsystems) object;
        // Two rows with the same list and subsystem but different ids compare as unequal, since
        // only the id is checked.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ListOfSubsystemsSubsystems[ id=" + id + " ]";
    }
}
