/*
 * Maps tuplas rows, each tied to a chain through id_chain. The class has no getters or setters, so
 * only the persistence provider fills its fields. Identity rests on the generated id.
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
 * A detention tuple of a chain.
 */
@Entity
@Table(name = "tuplas")
@XmlRootElement
public class Tuplas implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Many-to-one: one chain can own many tuplas rows.
     */
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;

    public Tuplas() {
    }

    @Override
    public int hashCode() {
        // Hashing uses only id, 0 before the insert assigns it.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Tuplas)) {
            return false;
        }
        Tuplas other = (Tuplas) object;
        // Two instances that both still have a null id compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Tuplas[ id=" + id + " ]";
    }
}
