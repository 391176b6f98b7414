/*
 * Maps one row of cluster_extended_indicator: a large text value for one subsystem-list code,
 * linked to a ClusterExtendedReport and a Metricas row. Each row thus pairs a code, a report and a
 * metric with one value. Only setters are exposed, and the database-assigned id drives equality,
 * hash and toString.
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
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Value (JSON) of one list of subsystems in an extended cluster report, for one metric.
 */
@Entity
@Table(name = "cluster_extended_indicator")
@XmlRootElement
public class ClusterExtendedIndicator implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * A plain string code of up to 50 characters, validated by Bean Validation; it is not a
     * foreign key.
     */
    @Size(max = 50)
    @Column(name = "code_list_of_subsystems")
    private String codeListOfSubsystems;
    /**
     * The join column id_cluster_extended_report refers to the id column of the report table.
     */
    @JoinColumn(name = "id_cluster_extended_report", referencedColumnName = "id")
    @ManyToOne
    private ClusterExtendedReport idClusterExtendedReport;
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;
    @Lob
    @Column(name = "value")
    private String value;

    public ClusterExtendedIndicator() {
    }

    public void setCodeListOfSubsystems(String codeListOfSubsystems) {
        this.codeListOfSubsystems = codeListOfSubsystems;
    }

    public void setIdClusterExtendedReport(ClusterExtendedReport idClusterExtendedReport) {
        this.idClusterExtendedReport = idClusterExtendedReport;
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
        if (!(object instanceof ClusterExtendedIndicator)) {
            return false;
        }
        ClusterExtendedIndicator other = (ClusterExtendedIndicator) object;
        // Two instances match only by id, and when both ids are null they compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterExtendedIndicator[ id=" + id + " ]";
    }
}
