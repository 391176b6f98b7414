/*
 * Maps one row of the ckpisi_indicators table: a text value tied by foreign keys to an indicator
 * type, a subsystem, an indicator parameter and a CkpisiReports header. The class exposes only
 * setters for its fields, so rows are filled in and handed to JPA to save, while the id comes from
 * the database. Equality, hash and toString all rest on the id alone.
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
 * One custom KPI value of a subsystem in a CkpisiReports report.
 */
@Entity
@Table(name = "ckpisi_indicators")
@XmlRootElement
public class CkpisiIndicators implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until the row is inserted, because with IDENTITY the database's auto-increment column
     * supplies it and no setter exists here.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * Owning side of the link: the id_indicator_type column holds the id_indicator_type key of
     * IndicatorsType, and the same pattern holds for the other join columns below.
     */
    @JoinColumn(name = "id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne
    private IndicatorsType idIndicatorType;
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @Lob
    @Column(name = "indicator_value")
    private String indicatorValue;
    @JoinColumn(name = "id_indicator_parameter", referencedColumnName = "id_indicator_parameter")
    @ManyToOne
    private IndicatorsParameters idIndicatorParameter;
    @JoinColumn(name = "id_ckpisi_report", referencedColumnName = "id")
    @ManyToOne
    private CkpisiReports idCkpisiReport;
    /**
     * Kept as text of at most 45 characters, checked by Bean Validation, unlike the Date desde of
     * CkpisiReports.
     */
    @Size(max = 45)
    @Column(name = "desde")
    private String desde;

    public CkpisiIndicators() {
    }

    public void setIdIndicatorType(IndicatorsType idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public void setIndicatorValue(String indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    public void setIdIndicatorParameter(IndicatorsParameters idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    public void setIdCkpisiReport(CkpisiReports idCkpisiReport) {
        this.idCkpisiReport = idCkpisiReport;
    }

    public void setDesde(String desde) {
        this.desde = desde;
    }

    @Override
    public int hashCode() {
        // Zero stands for a row with no id yet; equals treats two null ids as equal, so they must
        // share one hash.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CkpisiIndicators)) {
            return false;
        }
        CkpisiIndicators other = (CkpisiIndicators) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.CkpisiIndicators[ id=" + id + " ]";
    }
}
