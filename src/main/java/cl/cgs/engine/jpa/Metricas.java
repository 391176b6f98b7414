/*
 * Maps a metric that is identified by a unique code under a generated id_metrica key. The named
 * query looks a metric up by its code, and getCode reads it back. Other entities point at this
 * table through id_metrica. Equality and hashing use the key, not the code.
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
 * A metric (period kind) by code: day, week, month, mtd, ytd, ...
 */
@Entity
@Table(name = "metricas")
@XmlRootElement
@NamedQueries({
    // Matches the code by equality; with the unique constraint in place at most one row comes
    // back, so getSingleResult suits it, though it throws NoResultException when no code matches.
    @NamedQuery(name = "Metricas.findByCode", query = "SELECT m FROM Metricas m WHERE m.code = :code")})
public class Metricas implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_metrica")
    private Integer idMetrica;
    // Capped at 45 characters by Bean Validation; unique = true adds a unique constraint when the
    // provider generates the schema.
    @Size(max = 45)
    @Column(name = "code", unique = true)
    private String code;

    public Metricas() {
    }

    public String getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        // Hashes the generated key only, so an unsaved metric hashes to 0 whatever its code.
        return idMetrica != null ? idMetrica.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Metricas)) {
            return false;
        }
        Metricas other = (Metricas) object;
        return this.idMetrica == null ? other.idMetrica == null : this.idMetrica.equals(other.idMetrica);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Metricas[ idMetrica=" + idMetrica + " ]";
    }
}
