/*
 * Records a generation date and a plant id under a database-generated id. The named query finds
 * the rows for one date and one plant, and getId lets a caller read the key of a row it has loaded
 * or persisted. There are only setters for the date and plant, so rows are built by setting both
 * and then persisting.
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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Validation mark of the indicators generated for a plant on a date.
 */
@Entity
@Table(name = "indicator_validation")
@XmlRootElement
@NamedQueries({
    // Both conditions are equalities, so a row matches only when its date and plant id both equal
    // the bound parameters; a null parameter matches nothing, since a comparison with NULL is
    // never true.
    @NamedQuery(name = "IndicatorValidation.findByFechaGeneracionAndPlant", query = "SELECT i FROM IndicatorValidation i WHERE i.fechaGeneracion = :fechaGeneracion AND i.idPlanta = :idPlanta")})
public class IndicatorValidation implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // TemporalType.DATE keeps only the calendar day, so a Date carrying a time of 14:30 is stored
    // and compared as that day alone.
    @Column(name = "fecha_generacion")
    @Temporal(TemporalType.DATE)
    private Date fechaGeneracion;
    // A plain Integer column rather than a relation, so no plant entity is loaded or checked
    // through this field.
    @Column(name = "id_planta")
    private Integer idPlanta;

    public IndicatorValidation() {
    }

    // Returns null until the row has been inserted and the database has assigned its identity
    // value.
    public Integer getId() {
        return id;
    }

    public void setFechaGeneracion(Date fechaGeneracion) {
        this.fechaGeneracion = fechaGeneracion;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorValidation)) {
            return false;
        }
        IndicatorValidation other = (IndicatorValidation) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorValidation[ id=" + id + " ]";
    }
}
