/*
 * Maps rmd_produccion_acumulada_diaria: one value per plant key, nickname and shift day. The
 * entity is read-only here, since only dateShift and value have getters. Identity rests only on
 * the generated id.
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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Production accumulated in one shift day by a source node of a plant.
 */
@Entity
@Table(name = "rmd_produccion_acumulada_diaria")
@XmlRootElement
public class RmdProduccionAcumuladaDiaria implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * A primitive int holding the plant's key, not a relation to Plantas, so loading a row loads
     * no plant.
     */
    @Column(name = "id_planta")
    private int idPlanta;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    /**
     * TemporalType.DATE keeps only the calendar day, so any time of day in the Date is not stored.
     */
    @Column(name = "date_shift")
    @Temporal(TemporalType.DATE)
    private Date dateShift;
    /**
     * A Double, so a SQL NULL reads back as null. Callers of getValue must check for that before
     * unboxing or doing arithmetic.
     */
    @Column(name = "value")
    private Double value;

    public RmdProduccionAcumuladaDiaria() {
    }

    public Date getDateShift() {
        return dateShift;
    }

    public Double getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hashing uses only id: 0 before the insert assigns it, the key's hash afterwards.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RmdProduccionAcumuladaDiaria)) {
            return false;
        }
        RmdProduccionAcumuladaDiaria other = (RmdProduccionAcumuladaDiaria) object;
        // Two instances that both still have a null id compare equal.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.RmdProduccionAcumuladaDiaria[ id=" + id + " ]";
    }
}
