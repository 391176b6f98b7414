/*
 * Maps one indicator_fm row: a large text value for one subsystem, linked to a ReportFm header.
 * Only setters are exposed, and the database-assigned id drives equality, hash and toString.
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
 * The failure mode value (JSON) of one subsystem in a ReportFm.
 */
@Entity
@Table(name = "indicator_fm")
@XmlRootElement
public class IndicatorFm implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * The id_subsystem column refers to the id_subsystem key of Subsystems.
     */
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @Lob
    @Column(name = "value")
    private String value;
    /**
     * The id_report_fm column points at the id of ReportFm, and many values may share one report.
     */
    @JoinColumn(name = "id_report_fm", referencedColumnName = "id")
    @ManyToOne
    private ReportFm idReportFm;

    public IndicatorFm() {
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIdReportFm(ReportFm idReportFm) {
        this.idReportFm = idReportFm;
    }

    @Override
    public int hashCode() {
        // 0 while the id is null, matching equals, which counts two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorFm)) {
            return false;
        }
        IndicatorFm other = (IndicatorFm) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorFm[ id=" + id + " ]";
    }
}
