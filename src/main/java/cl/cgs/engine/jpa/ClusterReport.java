/*
 * Maps one row of cluster_report to a JPA entity that JAXB can also marshal. Each report holds
 * creation and from/to timestamps, an automatic flag, a metric type and a unit type. It also has
 * an optional Chains link, a consolidated-history flag and two cascaded child sets,
 * ClusterReportIndicator and ClusterReportLos. IConsolidatedHistory lets shared code set the two
 * flags through setAutomatico and setHistoricoConsolidado. Equality and hashing use the id alone.
 */
package cl.cgs.engine.jpa;

import cl.cgs.engine.interfaces.IConsolidatedHistory;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "cluster_report")
@XmlRootElement 

@NamedQueries({
    // Every named query binds one parameter named after its field; the last two compare
    // clusterMetricType and clusterUnitType by equality.
    @NamedQuery(name = "ClusterReport.findAll", query = "SELECT c FROM ClusterReport c"),
    @NamedQuery(name = "ClusterReport.findById", query = "SELECT c FROM ClusterReport c WHERE c.id = :id"),
    @NamedQuery(name = "ClusterReport.findByCreationDate", query = "SELECT c FROM ClusterReport c WHERE c.creationDate = :creationDate"),
    @NamedQuery(name = "ClusterReport.findByAutomatic", query = "SELECT c FROM ClusterReport c WHERE c.automatic = :automatic"),
    @NamedQuery(name = "ClusterReport.findByFromReport", query = "SELECT c FROM ClusterReport c WHERE c.fromReport = :fromReport"),
    @NamedQuery(name = "ClusterReport.findByToReport", query = "SELECT c FROM ClusterReport c WHERE c.toReport = :toReport"),
    @NamedQuery(name = "ClusterReport.findByClusterMetricType", query = "SELECT c FROM ClusterReport c WHERE c.clusterMetricType = :clusterMetricType"),
    @NamedQuery(name = "ClusterReport.findByClusterUnitType", query = "SELECT c FROM ClusterReport c WHERE c.clusterUnitType = :clusterUnitType")})
public class ClusterReport implements Serializable, IConsolidatedHistory {
    private static final long serialVersionUID = 1L;
    // Because @Id sits on a field, the provider reads and writes fields directly and skips the
    // accessors. IDENTITY means the id is null until the row is inserted and flushed.
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @Basic(optional = false)
    @NotNull
    @Column(name = "creation_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    // The primitive starts false, so a report built with the no-argument constructor counts as not
    // automatic until setAutomatic or setAutomatico changes it.
    @Basic(optional = false)
    @NotNull
    @Column(name = "automatic")
    private boolean automatic;
    @Basic(optional = false)
    @NotNull
    @Column(name = "from_report")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fromReport;
    @Basic(optional = false)
    @NotNull
    @Column(name = "to_report")
    @Temporal(TemporalType.TIMESTAMP)
    private Date toReport;
    // Both type strings must hold 1 to 50 characters. A null or empty value fails Bean Validation
    // when the entity is persisted or updated.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "cluster_metric_type")
    private String clusterMetricType;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 50)
    @Column(name = "cluster_unit_type")
    private String clusterUnitType;
    
    // Both child sets are mapped by an idClusterReport field on the child, and cascade ALL carries
    // persist, merge, remove and refresh down to them. A child added here without that field set
    // gets no foreign key.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idClusterReport")
    private Set<ClusterReportIndicator> clusterReportIndicatorSet;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idClusterReport")
    private Set<ClusterReportLos> clusterReportLosSet;
    
    // Owning side: id_chain is written from this field. Chains holds no collection mapped to it,
    // so the link is reached only from the report.
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    
    // The TINYINT definition affects only schema generation from these mappings; the field itself
    // defaults to false.
    @Column(name = "historico_consolidado", 
            columnDefinition = "TINYINT", 
            length = 1)
    private boolean historicoConsolidado;

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public Set<ClusterReportLos> getClusterReportLosSet() {
        return clusterReportLosSet;
    }

    public void setClusterReportLosSet(Set<ClusterReportLos> clusterReportLosSet) {
        this.clusterReportLosSet = clusterReportLosSet;
    }

    public ClusterReport() {
    }

    public ClusterReport(Integer id) {
        this.id = id;
    }

    // Fills every required column in one call. A null id lets the identity column assign one on
    // insert, but the dates and type strings must be real values to pass validation.
    public ClusterReport(Integer id, Date creationDate, boolean automatic, Date fromReport, Date toReport, String clusterMetricType, String clusterUnitType) {
        this.id = id;
        this.creationDate = creationDate;
        this.automatic = automatic;
        this.fromReport = fromReport;
        this.toReport = toReport;
        this.clusterMetricType = clusterMetricType;
        this.clusterUnitType = clusterUnitType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public boolean getAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public Date getFromReport() {
        return fromReport;
    }

    public void setFromReport(Date fromReport) {
        this.fromReport = fromReport;
    }

    public Date getToReport() {
        return toReport;
    }

    public void setToReport(Date toReport) {
        this.toReport = toReport;
    }

    public String getClusterMetricType() {
        return clusterMetricType;
    }

    public void setClusterMetricType(String clusterMetricType) {
        this.clusterMetricType = clusterMetricType;
    }

    public String getClusterUnitType() {
        return clusterUnitType;
    }

    public void setClusterUnitType(String clusterUnitType) {
        this.clusterUnitType = clusterUnitType;
    }

    // Only this set is marked @XmlTransient; getClusterReportLosSet above has no such mark, so
    // JAXB does not skip it.
    @XmlTransient
    public Set<ClusterReportIndicator> getClusterReportIndicatorSet() {
        return clusterReportIndicatorSet;
    }

    public void setClusterReportIndicatorSet(Set<ClusterReportIndicator> clusterReportIndicatorSet) {
        this.clusterReportIndicatorSet = clusterReportIndicatorSet;
    }

    public boolean isHistoricoConsolidado() {
        return historicoConsolidado;
    }

    @Override
    public void setHistoricoConsolidado(boolean historicoConsolidado) {
        this.historicoConsolidado = historicoConsolidado;
    }
    
    

    @Override
    public int hashCode() {
        // The hash is the id value, or 0 while the id is null, so an id of 12 hashes to 12 and the
        // hash changes once an id is assigned.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClusterReport)) {
            return false;
        }
        ClusterReport other = (ClusterReport) object;
        // Equal when both ids are null or equal; null or another type fails the instanceof check
        // and gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterReport[ id=" + id + " ]";
    }

    // Routes the interface setter through setAutomatic, so both names write the same automatic
    // field.
    @Override
    public void setAutomatico(boolean automatico) {
        this.setAutomatic(automatico);
    }
    
}
