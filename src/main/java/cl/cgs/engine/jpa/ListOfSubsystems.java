/*
 * Maps a named, coded list of subsystems that belongs to one plant, with deleted and automatic
 * flags. Two named queries return all lists or the lists with a given code. Callers can build an
 * instance empty or with a known id, set its fields through the setters, and read most of them
 * back. The subsystems that belong to a list are held in ListOfSubsystemsSubsystems rows, not in
 * this class.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A named list of subsystems of a plant; automatic lists are calculated every night.
 */
@Entity
@Table(name = "list_of_subsystems")
@XmlRootElement
@NamedQueries({
    // findAll has no filter, so lists whose deleted flag is true are returned too; findByCode
    // matches by equality, and since code is not marked unique it may return several rows.
    @NamedQuery(name = "ListOfSubsystems.findAll", query = "SELECT l FROM ListOfSubsystems l"),
    @NamedQuery(name = "ListOfSubsystems.findByCode", query = "SELECT l FROM ListOfSubsystems l WHERE l.code = :code")})
public class ListOfSubsystems implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Bean Validation caps the code at 50 characters and the name at 100; null passes both checks.
    @Size(max = 50)
    @Column(name = "code")
    private String code;
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    // Many-to-one link to Plantas through id_planta, so one plant can own many lists.
    @JoinColumn(name = "id_planta", referencedColumnName = "id_planta")
    @ManyToOne
    private Plantas idPlanta;
    // A boxed Boolean, so it can be null as well as true or false; getDeleted may return null, and
    // using that directly in an if throws NullPointerException on unboxing.
    @Column(name = "deleted")
    private Boolean deleted;
    // Also nullable; it can only be written, since no getter exists.
    @Column(name = "automatic")
    private Boolean automatic;

    public ListOfSubsystems() {
    }

    // Sets only the id and leaves the code, name, plant and both flags null.
    public ListOfSubsystems(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Plantas getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Plantas idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setAutomatic(Boolean automatic) {
        this.automatic = automatic;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ListOfSubsystems)) {
            return false;
        }
        ListOfSubsystems other = (ListOfSubsystems) object;
        // Only the id is compared, so two lists with the same code but different ids are not
        // equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ListOfSubsystems[ id=" + id + " ]";
    }
}
