/*
 * Maps a kind of indicator: a unique name and an integer index, keyed by a generated
 * id_indicator_type. The findAll query returns every row, and the getters expose the id, the name
 * and the index to callers. Equality and hashing use the id alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Kind of indicator; indexIndicator is the index the calculators use for it.
 */
@Entity
@Table(name = "indicators_type")
@XmlRootElement
@NamedQueries({
    // The query has no WHERE and no ORDER BY, so it returns every row in whatever order the
    // database yields.
    @NamedQuery(name = "IndicatorsType.findAll", query = "SELECT i FROM IndicatorsType i")})
public class IndicatorsType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator_type")
    private Integer idIndicatorType;
    // The unique flag adds a unique constraint when the provider generates the schema, so
    // inserting a second row with an existing name then fails; names are capped at 100 characters
    // by Bean Validation.
    @Size(max = 100)
    @Column(name = "name", unique = true)
    private String name;
    // A boxed Integer, so it can be null, and getIndexIndicator then returns null; unboxing that
    // into an int throws NullPointerException.
    @Column(name = "index_indicator")
    private Integer indexIndicator;

    public IndicatorsType() {
    }

    public Integer getIdIndicatorType() {
        return idIndicatorType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIndexIndicator() {
        return indexIndicator;
    }

    public void setIndexIndicator(Integer indexIndicator) {
        this.indexIndicator = indexIndicator;
    }

    @Override
    public int hashCode() {
        return idIndicatorType != null ? idIndicatorType.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorsType)) {
            return false;
        }
        IndicatorsType other = (IndicatorsType) object;
        // Equal only when both ids are equal or both are null; the name and index are ignored.
        return this.idIndicatorType == null ? other.idIndicatorType == null : this.idIndicatorType.equals(other.idIndicatorType);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorsType[ idIndicatorType=" + idIndicatorType + " ]";
    }
}
