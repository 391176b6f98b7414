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
 * Systemic impact of a subsystem on its chain.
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
    @JoinColumn(name = "sir_id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains sirIdChain;
    @JoinColumn(name = "sir_id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems sirIdSubsystem;

    public SistemicImpactReport() {
    }

    public SistemicImpactReport(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Chains getSirIdChain() {
        return sirIdChain;
    }

    public void setSirIdChain(Chains sirIdChain) {
        this.sirIdChain = sirIdChain;
    }

    public Subsystems getSirIdSubsystem() {
        return sirIdSubsystem;
    }

    public void setSirIdSubsystem(Subsystems sirIdSubsystem) {
        this.sirIdSubsystem = sirIdSubsystem;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SistemicImpactReport)) {
            return false;
        }
        SistemicImpactReport other = (SistemicImpactReport) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SistemicImpactReport[ id=" + id + " ]";
    }
}
