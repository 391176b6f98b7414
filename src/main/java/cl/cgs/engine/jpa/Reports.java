/*
 * Stores one reports header row with its generation time, desde–hasta interval, two flags, and
 * links to a Chains row and a ReportsType row. It has getters for the key, the dates, the
 * consolidated flag and the type, so callers can read those values back after loading. Its
 * automatico and historicoConsolidado setters implement IConsolidatedHistory. Identity rests on
 * idReport alone.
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
 * Header of a calculated report of a chain over the interval desde to hasta; its rows are
 * Indicators.
 */
@Entity
@Table(name = "reports")
@XmlRootElement
public class Reports implements Serializable, IConsolidatedHistory {

    private static final long serialVersionUID = 1L;
    /**
     * The key column is id_report. IDENTITY leaves idReport null until the insert, and setIdReport
     * lets a caller set it directly, for example to build a reference used in equals.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_report")
    private Integer idReport;
    @Column(name = "generated_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date generatedDate;
    /**
     * TIMESTAMP keeps both the date and the time of day of the interval ends, and nothing here
     * checks that desde comes before hasta.
     */
    @Column(name = "desde")
    @Temporal(TemporalType.TIMESTAMP)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hasta;
    /**
     * Both flags start false on a new header because they are primitives.
     */
    @Column(name = "automatico")
    private boolean automatico;
    @Column(name = "historico_consolidado")
    private boolean historicoConsolidado;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    /**
     * By JPA default this many-to-one link loads eagerly, so reading a report also fetches its
     * ReportsType. A null type stores NULL in id_report_type.
     */
    @JoinColumn(name = "id_report_type", referencedColumnName = "id_report_type")
    @ManyToOne
    private ReportsType idReportType;

    public Reports() {
    }

    public Integer getIdReport() {
        return idReport;
    }

    public void setIdReport(Integer idReport) {
        this.idReport = idReport;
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

    @Override
    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }

    /**
     * The "is" prefix makes this the JavaBeans reader of the historicoConsolidado property.
     */
    public boolean isHistoricoConsolidado() {
        return historicoConsolidado;
    }

    @Override
    public void setHistoricoConsolidado(boolean historicoConsolidado) {
        this.historicoConsolidado = historicoConsolidado;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public ReportsType getIdReportType() {
        return idReportType;
    }

    public void setIdReportType(ReportsType idReportType) {
        this.idReportType = idReportType;
    }

    /**
     * The hash is 0 while idReport is null and becomes the Integer's hash after the insert, so a
     * Reports added to a HashSet before persisting may not be found there afterwards.
     */
    @Override
    public int hashCode() {
        return idReport != null ? idReport.hashCode() : 0;
    }

    /**
     * Equal only to another Reports with the same idReport, or when both idReport values are null.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Reports)) {
            return false;
        }
        Reports other = (Reports) object;
        return this.idReport == null ? other.idReport == null : this.idReport.equals(other.idReport);
    }

    /**
     * For example "cl.cgs.engine.jpa.Reports[ idReport=12 ]", or idReport=null before saving.
     */
    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Reports[ idReport=" + idReport + " ]";
    }
}
