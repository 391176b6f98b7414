/*
 * Maps sistemic_impact_report, the header row for one report of a chain. It holds the desde to
 * hasta window, the generation time, an automatico flag and a subsystem link. Rows of
 * SistemicImpactReportData point back to it through id_sistemic_impact_report. A caller fills it
 * through the setters, persists it, then reads getId so the data rows can refer to it. Equality
 * and hashing rest on that generated id.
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
 * Header of a systemic impact report of a chain over desde to hasta; its rows are
 * SistemicImpactReportData.
 */
@Entity
@Table(name = "sistemic_impact_report")
@XmlRootElement
public class SistemicImpactReport implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * TIMESTAMP keeps date and time for this field and for desde and hasta.
     */
    @Column(name = "generated_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date generatedDate;
    @Column(name = "desde")
    @Temporal(TemporalType.TIMESTAMP)
    private Date desde;
    @Column(name = "hasta")
    @Temporal(TemporalType.TIMESTAMP)
    private Date hasta;
    /**
     * A primitive boolean, so a header whose setAutomatico is never called is stored as false.
     */
    @Column(name = "automatico")
    private boolean automatico;
    /**
     * Many-to-one: many headers may refer to the same chain through sir_id_chain.
     */
    @JoinColumn(name = "sir_id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains sirIdChain;
    /**
     * Many-to-one to a subsystem through sir_id_subsystem; several headers may share it.
     */
    @JoinColumn(name = "sir_id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirIdSubsystem;

    public SistemicImpactReport() {
    }

    /**
     * Null until the insert runs. FcRmesEngineJpaController.persist flushes right after
     * persisting, so the IDENTITY key can be read here once that call returns.
     */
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

    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }

    public void setSirIdChain(Chains sirIdChain) {
        this.sirIdChain = sirIdChain;
    }

    public void setSirIdSubsystem(Subsystems sirIdSubsystem) {
        this.sirIdSubsystem = sirIdSubsystem;
    }

    @Override
    public int hashCode() {
        // The hash changes from 0 to the key's hash when the insert assigns id, so a header placed
        // in a hash-based set before persisting is no longer found there afterwards.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReport)) {
            return false;
        }
        SistemicImpactReport other = (SistemicImpactReport) object;
        // Two unsaved headers, both with a null id, compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReport[ id=" + id + " ]";
    }
}
