/*
 * Stores the JSON data of one subsystem in an OeeReportOnline, together with a plant id and the
 * plant and subsystem nicknames. Callers set the fields and link the row to its report through
 * setIdReporte. OeeReportOnline reads these rows through a list mapped by idReporte. Identity
 * rests on the generated id.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The OEE values (JSON array) of one subsystem in an OeeReportOnline.
 */
@Entity
@Table(name = "oee_indicator_online")
@XmlRootElement
public class OeeIndicatorOnline implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * A plain int column rather than a relation; if it is never set it is stored as 0.
     */
    @Column(name = "id_planta")
    private int idPlanta;
    /**
     * This field owns the foreign key id_reporte; OeeReportOnline's list is mapped by it, so only
     * setting this field writes the link to the database.
     */
    @JoinColumn(name = "id_reporte", referencedColumnName = "id")
    @ManyToOne
    private OeeReportOnline idReporte;
    /**
     * A LOB column, so JSON of any length fits; getJsonData returns null if it was never set.
     */
    @Lob
    @Column(name = "json_data")
    private String jsonData;
    /**
     * Both nicknames are capped at 100 characters by Bean Validation, and null passes the check.
     */
    @Size(max = 100)
    @Column(name = "nick_planta")
    private String nickPlanta;
    @Size(max = 100)
    @Column(name = "nick_subsistema")
    private String nickSubsistema;

    public OeeIndicatorOnline() {
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public void setIdReporte(OeeReportOnline idReporte) {
        this.idReporte = idReporte;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public void setNickPlanta(String nickPlanta) {
        this.nickPlanta = nickPlanta;
    }

    public String getNickSubsistema() {
        return nickSubsistema;
    }

    public void setNickSubsistema(String nickSubsistema) {
        this.nickSubsistema = nickSubsistema;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OeeIndicatorOnline)) {
            return false;
        }
        OeeIndicatorOnline other = (OeeIndicatorOnline) object;
        // Compares ids only; two unsaved rows with different JSON are still equal, because both
        // ids are null.
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.OeeIndicatorOnline[ id=" + id + " ]";
    }
}
