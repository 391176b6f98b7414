/*
 * Maps one failure_mode_indicators row: a large text value tied by foreign keys to an indicator
 * parameter, an indicator type, a FailureModeReports header and a subsystem. Only setters are
 * exposed, so callers fill a row and pass it to JPA. The database assigns the id, which alone
 * drives equality, hash and toString.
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
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One failure mode value (JSON) of a subsystem in a FailureModeReports report.
 */
@Entity
@Table(name = "failure_mode_indicators")
@XmlRootElement
public class FailureModeIndicators implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null before insert; with IDENTITY the database fills it, so it cannot be set here.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "id_indicator_parameter", referencedColumnName = "id_indicator_parameter")
    @ManyToOne
    private IndicatorsParameters idIndicatorParameter;
    @JoinColumn(name = "id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne
    private IndicatorsType idIndicatorType;
    /**
     * The id_report column refers to the id of FailureModeReports, grouping many values under one
     * report header.
     */
    @JoinColumn(name = "id_report", referencedColumnName = "id")
    @ManyToOne
    private FailureModeReports idReport;
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @Lob
    @Column(name = "indicator_value")
    private String indicatorValue;

    public FailureModeIndicators() {
    }

    public void setIdIndicatorParameter(IndicatorsParameters idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    public void setIdIndicatorType(IndicatorsType idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    public void setIdReport(FailureModeReports idReport) {
        this.idReport = idReport;
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public void setIndicatorValue(String indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    @Override
    public int hashCode() {
        // 0 stands for a missing id, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof FailureModeIndicators)) {
            return false;
        }
        FailureModeIndicators other = (FailureModeIndicators) object;
        // An instance of a subclass can also match, since the check uses instanceof.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.FailureModeIndicators[ id=" + id + " ]";
    }
}
