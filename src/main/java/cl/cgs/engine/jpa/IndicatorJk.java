/*
 * Maps one indicator_jk row: a large text value for one subsystem, linked to a ReportJk header. It
 * exposes a getter only for the value, so the stored text can be read back, while the other fields
 * have setters only. The database-assigned id drives equality, hash and toString.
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
 * The JackKnife value (JSON) of one subsystem in a ReportJk.
 */
@Entity
@Table(name = "indicator_jk")
@XmlRootElement
public class IndicatorJk implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @Lob
    @Column(name = "value")
    private String value;
    /**
     * The id_report_jk column refers to the id column of ReportJk.
     */
    @JoinColumn(name = "id_report_jk", referencedColumnName = "id")
    @ManyToOne
    private ReportJk idReportJk;

    public IndicatorJk() {
    }

    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    /**
     * Returns the stored text as is, or null until a value is set.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIdReportJk(ReportJk idReportJk) {
        this.idReportJk = idReportJk;
    }

    @Override
    public int hashCode() {
        // Returns 0 while no id is assigned, consistent with equals treating two null ids alike.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorJk)) {
            return false;
        }
        IndicatorJk other = (IndicatorJk) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorJk[ id=" + id + " ]";
    }
}
