/*
 * Maps a cluster_report_los row holding only its database-assigned id and a link to the
 * ClusterReport it belongs to. Without setters, the link is filled only when JPA loads the row.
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
 * A list of subsystems taking part in a cluster report.
 */
@Entity
@Table(name = "cluster_report_los")
@XmlRootElement
public class ClusterReportLos implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Several rows can point to the same report through id_cluster_report, which refers to that
     * report's id column.
     */
    @JoinColumn(name = "id_cluster_report", referencedColumnName = "id")
    @ManyToOne
    private ClusterReport idClusterReport;

    public ClusterReportLos() {
    }

    @Override
    public int hashCode() {
        // Returns 0 while the id is null, matching equals, which treats two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClusterReportLos)) {
            return false;
        }
        ClusterReportLos other = (ClusterReportLos) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReportLos[ id=" + id + " ]";
    }
}
