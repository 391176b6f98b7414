/*
 * Maps one header row of ckpisi_reports: when the report was generated, the desde to hasta period
 * it covers, and the Chains row it belongs to. Only setters are exposed. The database assigns the
 * id, and equality, hash and toString use it alone.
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
 * Header of a custom KPI (CKPI SI) report of a chain.
 */
@Entity
@Table(name = "ckpisi_reports")
@XmlRootElement
public class CkpisiReports implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until insert, when the IDENTITY column supplies it; hashCode then moves from 0 to
     * the id's hash.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "generated_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date generatedDate;
    /**
     * TIMESTAMP keeps both the date and the time of the period start; hasta below holds its end
     * the same way.
     */
    @Column(name = "desde")
    @Temporal(TemporalType.TIMESTAMP)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hasta;
    /**
     * The foreign key column id_chain points at the id_chain key of Chains, and many reports may
     * share one chain.
     */
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;

    public CkpisiReports() {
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

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CkpisiReports)) {
            return false;
        }
        CkpisiReports other = (CkpisiReports) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.CkpisiReports[ id=" + id + " ]";
    }
}
