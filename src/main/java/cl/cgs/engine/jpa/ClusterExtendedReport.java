/*
 * Maps one row of cluster_extended_report to a JPA entity that JAXB can also marshal. A row
 * records its creation time, whether it was automatic, the from/to timestamps it covers, an
 * optional Chains link and a consolidated-history flag. It also owns a cascaded set of indicator
 * children. Through IConsolidatedHistory, shared code can set the two flags without knowing the
 * concrete class. Equality and hashing use the id alone.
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
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "cluster_extended_report")
@XmlRootElement 

@NamedQueries({
    // Each named query filters on one field through a parameter of the same name; findByAutomatic
    // takes a boolean.
    @NamedQuery(name = "ClusterExtendedReport.findAll", query = "SELECT c FROM ClusterExtendedReport c"),
    @NamedQuery(name = "ClusterExtendedReport.findById", query = "SELECT c FROM ClusterExtendedReport c WHERE c.id = :id"),
    @NamedQuery(name = "ClusterExtendedReport.findByCreationDate", query = "SELECT c FROM ClusterExtendedReport c WHERE c.creationDate = :creationDate"),
    @NamedQuery(name = "ClusterExtendedReport.findByAutomatic", query = "SELECT c FROM ClusterExtendedReport c WHERE c.automatic = :automatic"),
    @NamedQuery(name = "ClusterExtendedReport.findByFromReport", query = "SELECT c FROM ClusterExtendedReport c WHERE c.fromReport = :fromReport"),
    @NamedQuery(name = "ClusterExtendedReport.findByToReport", query = "SELECT c FROM ClusterExtendedReport c WHERE c.toReport = :toReport")})
public class ClusterExtendedReport implements Serializable, IConsolidatedHistory {
    private static final long serialVersionUID = 1L;
    // Because @Id sits on a field, the provider fills fields directly and the accessors play no
    // part in loading. IDENTITY leaves the id null until insert.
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
    // As a primitive, this flag is false unless it is set, so an instance built with the
    // no-argument constructor counts as not automatic.
    @Basic(optional = false)
    @NotNull
    @Column(name = "automatic")
    private boolean automatic;
    // Both bounds keep date and time. Together with creationDate, they must be set before
    // persisting, or @NotNull validation fails.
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
    // Owning side of the link: the id_chain column is written from this field. Chains has no
    // collection mapped back to it, so the link is navigable only from here.
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    
    // The TINYINT definition applies only when the schema is generated from these mappings; the
    // primitive field starts false.
    @Column(name = "historico_consolidado", 
            columnDefinition = "TINYINT", 
            length = 1)
    private boolean historicoConsolidado;

    // The children point back through their idClusterExtendedReport field, and cascade ALL saves
    // and removes them with this report. The getter has no @XmlTransient, unlike the indicator
    // getter in ClusterReport, so JAXB does not skip this set.
    @OneToMany(cascade = CascadeType.ALL, 
            mappedBy = "idClusterExtendedReport")
    private Set<ClusterExtendedIndicator> clusterExtendedIndicatorSet;

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }
    

    public ClusterExtendedReport() {
    }

    public ClusterExtendedReport(Integer id) {
        this.id = id;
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

    public boolean isHistoricoConsolidado() {
        return historicoConsolidado;
    }

    public Set<ClusterExtendedIndicator> getClusterExtendedIndicatorSet() {
        return clusterExtendedIndicatorSet;
    }

    public void setClusterExtendedIndicatorSet(Set<ClusterExtendedIndicator> clusterExtendedIndicatorSet) {
        this.clusterExtendedIndicatorSet = clusterExtendedIndicatorSet;
    }
    
    @Override
    public void setHistoricoConsolidado(boolean historicoConsolidado) {
        this.historicoConsolidado = historicoConsolidado;
    }

    @Override
    public int hashCode() {
        // The hash is the id value, or 0 while the id is unset, so it changes when the database
        // assigns an id on insert.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ClusterExtendedReport)) {
            return false;
        }
        ClusterExtendedReport other = (ClusterExtendedReport) object;
        // Equal exactly when both ids are null or equal; null or a non-matching type gives false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ClusterExtendedReport[ id=" + id + " ]";
    }

    // Delegates to setAutomatic, so the interface name and the entity's own setter update the same
    // field.
    @Override
    public void setAutomatico(boolean automatico) {
        this.setAutomatic(automatico);
    }
    
}
