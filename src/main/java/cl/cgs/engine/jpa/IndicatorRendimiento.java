/*
 * Stores one rendimiento text under a nickname for one metric and one ReportRendimiento, with both
 * links held as many-to-one foreign keys. Callers set the metric, report, nickname and text
 * through the setters and then persist the instance. No getters exist, so the values are read back
 * only through queries. Identity comes from the generated id.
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
 * The performance values (JSON array) of one node for one metric in a ReportRendimiento.
 */
@Entity
@Table(name = "indicator_rendimiento")
@XmlRootElement
public class IndicatorRendimiento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Many-to-one link written to column id_metrica, which references Metricas.id_metrica; many
     * indicators can share one metric.
     */
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;
    /**
     * Links to the owning report through id_report_rendimiento, which references
     * ReportRendimiento.id.
     */
    @JoinColumn(name = "id_report_rendimiento", referencedColumnName = "id")
    @ManyToOne
    private ReportRendimiento idReportRendimiento;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    /**
     * Mapped as a LOB, so long text fits without a length cap in this mapping.
     */
    @Lob
    @Column(name = "rendimiento")
    private String rendimiento;

    public IndicatorRendimiento() {
    }

    public void setIdMetrica(Metricas idMetrica) {
        this.idMetrica = idMetrica;
    }

    public void setIdReportRendimiento(ReportRendimiento idReportRendimiento) {
        this.idReportRendimiento = idReportRendimiento;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRendimiento(String rendimiento) {
        this.rendimiento = rendimiento;
    }

    @Override
    public int hashCode() {
        // An unsaved instance hashes to 0, so its hash changes once the database gives it an id;
        // keeping it in a hashed collection across persist can lose track of it.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorRendimiento)) {
            return false;
        }
        IndicatorRendimiento other = (IndicatorRendimiento) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorRendimiento[ id=" + id + " ]";
    }
}
