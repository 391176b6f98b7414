/*
 * JPA entity for table report_mix_mtto: a database-generated id plus optional many-to-one links to
 * a Chains row and a ReportMain row. Equality and hash code depend on the id alone.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The maintenance mix part of a ReportMain of a chain.
 */
@Entity
@Table(name = "report_mix_mtto")
@XmlRootElement
public class ReportMixMtto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * IDENTITY means the database fills the id on insert, so it stays null until the row is
     * written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @JoinColumn(name = "chains_id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains chainsIdChain;
    @JoinColumn(name = "report_main_id", referencedColumnName = "id")
    @ManyToOne
    private ReportMain reportMainId;

    public ReportMixMtto() {
    }

    @Override
    public int hashCode() {
        // Every instance without an id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ReportMixMtto)) {
            return false;
        }
        ReportMixMtto other = (ReportMixMtto) object;
        // Two instances that both have null ids are equal. Hash and equality change once the
        // insert assigns an id.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ReportMixMtto[ id=" + id + " ]";
    }
}
