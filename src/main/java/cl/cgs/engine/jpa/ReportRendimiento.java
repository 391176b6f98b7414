/*
 * Stores one report_rendimiento header row with its generation time, desde–hasta range, the
 * automatico and historicoConsolidado flags, and a link to its chain. Unlike ReportFm, ReportJk
 * and ReportOee, it has no metric link. Its two flag setters implement IConsolidatedHistory, so
 * shared code can flag it through that interface. Equality, hashing and toString use the generated
 * id.
 */
package cl.cgs.engine.jpa;

import cl.cgs.engine.interfaces.IConsolidatedHistory;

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
 * Header of a performance (rendimiento) report of a chain; its rows are IndicatorRendimiento.
 */
@Entity
@Table(name = "report_rendimiento")
@XmlRootElement
public class ReportRendimiento implements Serializable, IConsolidatedHistory {

    private static final long serialVersionUID = 1L;
    /**
     * The database assigns id at insert time, so getId returns null for a header that has not yet
     * been persisted and flushed.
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
     * Both interval ends are TIMESTAMP columns, so their time of day is stored as given.
     */
    @Column(name = "desde")
    @Temporal(TemporalType.TIMESTAMP)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hasta;
    /**
     * Primitive booleans that default to false, so a new header is saved with both flags off
     * unless they are set.
     */
    @Column(name = "automatico")
    private boolean automatico;
    @Column(name = "historico_consolidado")
    private boolean historicoConsolidado;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;

    public ReportRendimiento() {
    }

    public Integer getId() {
        return id;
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

    @Override
    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }

    @Override
    public void setHistoricoConsolidado(boolean historicoConsolidado) {
        this.historicoConsolidado = historicoConsolidado;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    /**
     * 0 for an unsaved header and the id's hash after saving, so the hash of a given instance
     * changes at persist.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Equality needs the same id, and two headers without an id count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportRendimiento)) {
            return false;
        }
        ReportRendimiento other = (ReportRendimiento) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ReportRendimiento[ id=" + id + " ]";
    }
}
