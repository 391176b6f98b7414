/*
 * Maps sir_mes_tuple_type_conf: a JSON document in smttData, tied to a chain through
 * chains_id_chain. Only the JSON has a getter, so the chain link is filled by the persistence
 * provider when the row is loaded. Identity rests on the generated id.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Tuple type settings (JSON) of a chain for the systemic impact report.
 */
@Entity
@Table(name = "sir_mes_tuple_type_conf")
@XmlRootElement
public class SirMesTupleTypeConf implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Lob
    @Column(name = "smtt_data")
    private String smttData;
    /**
     * Each row references a single chain by its id_chain key; there is no accessor for it here.
     */
    @JoinColumn(name = "chains_id_chain", referencedColumnName = "id_chain")
    @OneToOne
    private Chains chainsIdChain;

    public SirMesTupleTypeConf() {
    }

    public String getSmttData() {
        return smttData;
    }

    @Override
    public int hashCode() {
        // Hashing uses only id, which stays null and hashes to 0 until the row is inserted.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SirMesTupleTypeConf)) {
            return false;
        }
        SirMesTupleTypeConf other = (SirMesTupleTypeConf) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.SirMesTupleTypeConf[ id=" + id + " ]";
    }
}
