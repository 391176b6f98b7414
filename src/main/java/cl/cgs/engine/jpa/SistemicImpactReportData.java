package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Systemic impact data of a subsystem.
 */
@Entity
@Table(name = "sistemic_impact_report_data")
@XmlRootElement
public class SistemicImpactReportData implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "sird_subsystems_subsystem_id", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirdSubsystemsSubsystemId;

    public SistemicImpactReportData() {
    }

    public SistemicImpactReportData(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Subsystems getSirdSubsystemsSubsystemId() {
        return sirdSubsystemsSubsystemId;
    }

    public void setSirdSubsystemsSubsystemId(Subsystems sirdSubsystemsSubsystemId) {
        this.sirdSubsystemsSubsystemId = sirdSubsystemsSubsystemId;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReportData)) {
            return false;
        }
        SistemicImpactReportData other = (SistemicImpactReportData) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReportData[ id=" + id + " ]";
    }
}
