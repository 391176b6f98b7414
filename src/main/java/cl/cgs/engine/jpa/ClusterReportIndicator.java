/*
 * Maps one cluster_report_indicator row: a large text value for one subsystem-list code, linked to
 * a ClusterReport and a Metricas row. A named query looks rows up by that code. Only setters are
 * exposed, and the database-assigned id alone drives equality, hash and toString.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Value (JSON) of one list of subsystems in a cluster report.
 */
@Entity
@Table(name = "cluster_report_indicator")
@XmlRootElement
@NamedQueries({
    // Matches on the code alone, across every report and metric, so it can return several rows;
    // bind the parameter named codeListOfSubsystems.
    @NamedQuery(name = "ClusterReportIndicator.findByCodeListOfSubsystems", query = "SELECT c FROM ClusterReportIndicator c WHERE c.codeListOfSubsystems = :codeListOfSubsystems")})
public class ClusterReportIndicator implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // Bean Validation rejects codes longer than 50 characters, and the named query compares this
    // string exactly.
    @Size(max = 50)
    @Column(name = "code_list_of_subsystems")
    private String codeListOfSubsystems;
    // The id_cluster_report column refers to the id column of ClusterReport.
    @JoinColumn(name = "id_cluster_report", referencedColumnName = "id")
    @ManyToOne
    private ClusterReport idClusterReport;
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;
    // @Lob stores the value as large text.
    @Lob
    @Column(name = "value")
    private String value;

    public ClusterReportIndicator() {
    }

    public void setCodeListOfSubsystems(String codeListOfSubsystems) {
        this.codeListOfSubsystems = codeListOfSubsystems;
    }

    public void setIdClusterReport(ClusterReport idClusterReport) {
        this.idClusterReport = idClusterReport;
    }

    public void setIdMetrica(Metricas idMetrica) {
        this.idMetrica = idMetrica;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReportIndicator)) {
            return false;
        }
        ClusterReportIndicator other = (ClusterReportIndicator) object;
        // Instances not yet saved have a null id here, since no setter exists, and compare equal
        // to one another.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReportIndicator[ id=" + id + " ]";
    }
}
