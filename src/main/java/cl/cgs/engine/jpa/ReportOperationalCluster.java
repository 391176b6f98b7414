/*
 * Saves one report_operational_cluster row with a generation time, a desde–hasta day range, a link
 * to its chain and a link to the ReportMain it is part of. The setters fill these values before
 * persisting. Equality, hashing and toString rely solely on the id the database assigns.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The operational cluster part of a ReportMain of a chain.
 */
@Entity
@Table(name = "report_operational_cluster")
@XmlRootElement
public class ReportOperationalCluster implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Only generatedDate is a TIMESTAMP. desde and hasta are DATE columns, so any time of day in
     * the Date objects given to their setters is dropped when stored.
     */
    @Column(name = "generated_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date generatedDate;
    @Column(name = "desde")
    @Temporal(TemporalType.DATE)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.DATE)
    private Date hasta;
    /**
     * The foreign keys go to id_chain of Chains and to id of ReportMain. Because the relation is
     * many-to-one, several cluster rows may share one ReportMain or one chain.
     */
    @JoinColumn(name = "chains_id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains chainsIdChain;
    @JoinColumn(name = "report_main_id", referencedColumnName = "id")
    @ManyToOne
    private ReportMain reportMainId;

    public ReportOperationalCluster() {
    }

    public void setGeneratedDate(Date generatedDate) {
        this.generatedDate = generatedDate;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
    }

    public void setHasta(Date hasta) {
        this.hasta = hasta;
    }

    public void setChainsIdChain(Chains chainsIdChain) {
        this.chainsIdChain = chainsIdChain;
    }

    public void setReportMainId(ReportMain reportMainId) {
        this.reportMainId = reportMainId;
    }

    /**
     * Gives 0 before the insert and the id's hash afterwards, so a row's hash changes when it is
     * saved.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Equal only to another ReportOperationalCluster with the same id, or when both ids are null.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportOperationalCluster)) {
            return false;
        }
        ReportOperationalCluster other = (ReportOperationalCluster) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ReportOperationalCluster[ id=" + id + " ]";
    }
}
