/*
 * Maps a grafos row: a database-assigned id, a name of up to 100 characters, and the Plantas rows
 * that point to it. The plant list is the inverse side of the link, read back from Plantas, and is
 * left out of XML output.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A group of plants (the parent node the plants hang from).
 */
@Entity
@Table(name = "grafos")
@XmlRootElement
public class Grafos implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_grafo")
    private Integer idGrafo;
    @Size(max = 100)
    @Column(name = "nombre_grafo")
    private String nombreGrafo;
    /**
     * mappedBy makes Plantas.idGrafo the owner, so adding to this list alone writes no foreign
     * key; the list loads lazily by default.
     */
    @OneToMany(mappedBy = "idGrafo")
    private List<Plantas> plantasList;

    public Grafos() {
    }

    @XmlTransient
    public List<Plantas> getPlantasList() {
        return plantasList;
    }

    @Override
    public int hashCode() {
        return idGrafo != null ? idGrafo.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Grafos)) {
            return false;
        }
        Grafos other = (Grafos) object;
        return this.idGrafo == null ? other.idGrafo == null : this.idGrafo.equals(other.idGrafo);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Grafos[ idGrafo=" + idGrafo + " ]";
    }
}
