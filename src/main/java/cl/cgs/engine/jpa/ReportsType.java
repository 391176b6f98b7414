/*
 * Maps a row of reports_type to a JPA entity whose name column is unique. Because of that
 * constraint, the named query ReportsType.findByName matches at most one row.
 * FcRmesEngineJpaController.reportsTypeFindByName runs it with getSingleResult, and
 * SchemaInitializer inserts the names Automatico, Historico and Pareto. Identity rests only on the
 * generated key.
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
 * Kind of report, looked up by name.
 */
@Entity
@Table(name = "reports_type")
@XmlRootElement
@NamedQueries({
    // Binds :name for an exact match, so a lookup returns zero or one row.
    @NamedQuery(name = "ReportsType.findByName", query = "SELECT r FROM ReportsType r WHERE r.name = :name")})
public class ReportsType implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_report_type")
    private Integer idReportType;
    @Size(max = 100)
    @Column(name = "name", unique = true)
    private String name;

    public ReportsType() {
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Only idReportType counts for hashing and equality, so an instance not yet inserted
        // hashes to 0.
        return idReportType != null ? idReportType.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportsType)) {
            return false;
        }
        ReportsType other = (ReportsType) object;
        // Two instances that both still have a null key compare equal.
        return this.idReportType == null ? other.idReportType == null : this.idReportType.equals(other.idReportType);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ReportsType[ idReportType=" + idReportType + " ]";
    }
}
