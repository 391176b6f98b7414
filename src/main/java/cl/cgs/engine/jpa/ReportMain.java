/*
 * JPA entity for one row of the report_main table: a report header with a generation timestamp, a
 * date range, hour and timezone strings, and two flags, tied to exactly one Chains row. It is the
 * inverse side of five child collections (operational, operational cluster, performance,
 * performance cluster and mix mtto), each owned by the child's reportMainId field and cascading
 * every entity operation. Persisting, merging or removing a header therefore carries through to
 * the children it holds. Named queries look rows up by single-column equality, and equality and
 * hashing rest only on the database id. It is also a JAXB root element.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "report_main")
@XmlRootElement
@NamedQueries({
    // Each query matches by plain equality, so findByGeneratedDate needs the exact timestamp, and
    // parameter names mirror the field names.
    @NamedQuery(name = "ReportMain.findAll", query = "SELECT r FROM ReportMain r"),
    @NamedQuery(name = "ReportMain.findById", query = "SELECT r FROM ReportMain r WHERE r.id = :id"),
    @NamedQuery(name = "ReportMain.findByGeneratedDate", query = "SELECT r FROM ReportMain r WHERE r.generatedDate = :generatedDate"),
    @NamedQuery(name = "ReportMain.findByDesde", query = "SELECT r FROM ReportMain r WHERE r.desde = :desde"),
    @NamedQuery(name = "ReportMain.findByHasta", query = "SELECT r FROM ReportMain r WHERE r.hasta = :hasta"),
    @NamedQuery(name = "ReportMain.findByHoraReporte", query = "SELECT r FROM ReportMain r WHERE r.horaReporte = :horaReporte"),
    @NamedQuery(name = "ReportMain.findByTimezone", query = "SELECT r FROM ReportMain r WHERE r.timezone = :timezone"),
    @NamedQuery(name = "ReportMain.findByAutomatico", query = "SELECT r FROM ReportMain r WHERE r.automatico = :automatico"),
    @NamedQuery(name = "ReportMain.findByHistoricoConsolidado", query = "SELECT r FROM ReportMain r WHERE r.historicoConsolidado = :historicoConsolidado")})
public class ReportMain implements Serializable {
    // Because of mappedBy, the child's reportMainId holds the foreign key, so adding a child to
    // this list without setting that field on the child does not link it in the database.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reportMainId")
    private List<ReportOperationalCluster> reportOperationalClusterList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reportMainId")
    private List<ReportOperational> reportOperationalList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reportMainId")
    private List<ReportPerformanceCluster> reportPerformanceClusterList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reportMainId")
    private List<ReportPerformance> reportPerformanceList;
    private static final long serialVersionUID = 1L;
    // The value comes from the database identity column, so it stays null on a new instance until
    // it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "generated_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date generatedDate;
    // TemporalType.DATE keeps only the calendar date, so any time of day set on desde or hasta is
    // not stored.
    @Column(name = "desde")
    @Temporal(TemporalType.DATE)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.DATE)
    private Date hasta;
    // Bean validation rejects values longer than 45 characters; null passes.
    @Size(max = 45)
    @Column(name = "hora_reporte")
    private String horaReporte;
    @Size(max = 45)
    @Column(name = "timezone")
    private String timezone;
    // Primitive flags start as false on a new instance and can never hold null.
    @Column(name = "automatico")
    private boolean automatico;
    @Column(name = "historico_consolidado")
    private boolean historicoConsolidado;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "reportMainId")
    private List<ReportMixMtto> reportMixMttoList;
    // optional = false means a Chains must be set before persisting; the join uses chains_id_chain
    // against that table's id_chain column.
    @JoinColumn(name = "chains_id_chain", referencedColumnName = "id_chain")
    @ManyToOne(optional = false)
    private Chains chainsIdChain;

    public ReportMain() {
    }

    // Builds an instance that carries only a key, with every other field left null.
    public ReportMain(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getGeneratedDate() {
        return generatedDate;
    }

    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }

    public Date getDesde() {
        return desde;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
    }

    public Date getHasta() {
        return hasta;
    }

    public void setHasta(Date hasta) {
        this.hasta = hasta;
    }

    public String getHoraReporte() {
        return horaReporte;
    }

    public void setHoraReporte(String horaReporte) {
        this.horaReporte = horaReporte;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean getAutomatico() {
        return automatico;
    }

    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }

    public boolean getHistoricoConsolidado() {
        return historicoConsolidado;
    }

    public void setHistoricoConsolidado(boolean historicoConsolidado) {
        this.historicoConsolidado = historicoConsolidado;
    }

    @XmlTransient
    public List<ReportMixMtto> getReportMixMttoList() {
        return reportMixMttoList;
    }

    public void setReportMixMttoList(List<ReportMixMtto> reportMixMttoList) {
        this.reportMixMttoList = reportMixMttoList;
    }

    public Chains getChainsIdChain() {
        return chainsIdChain;
    }

    public void setChainsIdChain(Chains chainsIdChain) {
        this.chainsIdChain = chainsIdChain;
    }

    // Uses only id: id 7 hashes to 7, and an unsaved entity with a null id hashes to 0, so
    // changing the id while the object sits in a hash set hides it from lookups.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ReportMain)) {
            return false;
        }
        ReportMain other = (ReportMain) object;
        // Two instances with null ids count as equal, and two with id 5 are equal whatever their
        // other fields hold; a null argument fails the instanceof check and returns false.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the id, so unsaved entities all print id=null.
        return "cl.cgs.engine.jpa.ReportMain[ id=" + id + " ]";
    }

    // Kept out of XML output, like the performance and mix lists.
    @XmlTransient
    public List<ReportPerformanceCluster> getReportPerformanceClusterList() {
        return reportPerformanceClusterList;
    }

    public void setReportPerformanceClusterList(List<ReportPerformanceCluster> reportPerformanceClusterList) {
        this.reportPerformanceClusterList = reportPerformanceClusterList;
    }

    @XmlTransient
    public List<ReportPerformance> getReportPerformanceList() {
        return reportPerformanceList;
    }

    public void setReportPerformanceList(List<ReportPerformance> reportPerformanceList) {
        this.reportPerformanceList = reportPerformanceList;
    }

    // Unlike the performance and mix lists, the two operational lists carry no XmlTransient, so
    // JAXB includes them when this entity is written as XML.
    public List<ReportOperationalCluster> getReportOperationalClusterList() {
        return reportOperationalClusterList;
    }

    public void setReportOperationalClusterList(List<ReportOperationalCluster> reportOperationalClusterList) {
        this.reportOperationalClusterList = reportOperationalClusterList;
    }

    public List<ReportOperational> getReportOperationalList() {
        return reportOperationalList;
    }

    public void setReportOperationalList(List<ReportOperational> reportOperationalList) {
        this.reportOperationalList = reportOperationalList;
    }
    
}
