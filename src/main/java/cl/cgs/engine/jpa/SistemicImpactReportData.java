/*
 * Maps sistemic_impact_report_data: one hours value for one subsystem over one desde to hasta
 * window. Each row belongs to a SistemicImpactReport header and has only setters here. Neither
 * relation declares cascading, so the header and the subsystem must already be managed or stored
 * when a data row is persisted.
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
 * Hours of systemic impact of a subsystem over desde to hasta in a SistemicImpactReport.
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
    /**
     * Many-to-one: many data rows, across reports and windows, can point to the same subsystem.
     */
    @JoinColumn(name = "sird_subsystems_subsystem_id", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirdSubsystemsSubsystemId;
    /**
     * Joins on the header's generated id, which is why the header must be inserted first so it has
     * a key to reference.
     */
    @JoinColumn(name = "id_sistemic_impact_report", referencedColumnName = "id")
    @ManyToOne
    private SistemicImpactReport idSistemicImpactReport;
    /**
     * Each row carries its own window, kept as date and time by TIMESTAMP, separate from the
     * header's desde and hasta.
     */
    @Column(name = "desde")
    @Temporal(TemporalType.TIMESTAMP)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hasta;
    /**
     * A Double, so a row can be stored with a null value.
     */
    @Column(name = "value")
    private Double value;

    public SistemicImpactReportData() {
    }

    public void setSirdSubsystemsSubsystemId(Subsystems sirdSubsystemsSubsystemId) {
        this.sirdSubsystemsSubsystemId = sirdSubsystemsSubsystemId;
    }

    public void setIdSistemicImpactReport(SistemicImpactReport idSistemicImpactReport) {
        this.idSistemicImpactReport = idSistemicImpactReport;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
    }

    public void setHasta(Date hasta) {
        this.hasta = hasta;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Hashing uses only id: 0 before the row is inserted.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReportData)) {
            return false;
        }
        SistemicImpactReportData other = (SistemicImpactReportData) object;
        // Two unsaved rows with null ids compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReportData[ id=" + id + " ]";
    }
}
