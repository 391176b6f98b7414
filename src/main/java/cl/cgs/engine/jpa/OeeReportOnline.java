/*
 * Describes one OEE report for a plant, created by a user: a creation time and a start and end
 * time, each with its own time-zone text, plus a plant nickname and free-text notes. The indicator
 * rows belong to the report through a one-to-many list that cascades every operation. Callers fill
 * the fields through setters and persist the instance. Equality uses the generated id.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * An OEE report a user creates online for a plant over inicio to fin.
 */
@Entity
@Table(name = "oee_report_online")
@XmlRootElement
public class OeeReportOnline implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * The plant and user are plain int columns, not relations, and default to 0 when they are not
     * set.
     */
    @Column(name = "id_planta")
    private int idPlanta;
    @Column(name = "id_usuario")
    private int idUsuario;
    /**
     * TIMESTAMP keeps both the date and the time of day, unlike a DATE-mapped field.
     */
    @Column(name = "fecha_creacion")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCreacion;
    @Column(name = "inicio")
    @Temporal(TemporalType.TIMESTAMP)
    private Date inicio;
    @Column(name = "fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fin;
    @Size(max = 100)
    @Column(name = "nick_planta")
    private String nickPlanta;
    /**
     * The time-zone names are stored as separate text up to 45 characters each and are not applied
     * to the Date values by this mapping.
     */
    @Size(max = 45)
    @Column(name = "tz_creacion")
    private String tzCreacion;
    @Size(max = 45)
    @Column(name = "tz_inicio")
    private String tzInicio;
    @Size(max = 45)
    @Column(name = "tz_fin")
    private String tzFin;
    /**
     * Notes are a LOB, so they have no length cap in this mapping.
     */
    @Lob
    @Column(name = "obs")
    private String obs;
    /**
     * The indicator side owns the key (mappedBy idReporte), so adding to this list does not set
     * id_reporte; each indicator still needs setIdReporte. CascadeType.ALL applies persist, merge
     * and remove of the report to the indicators in this list, but on a new instance the list is
     * null and has no setter, so persisting a new report reaches no indicators.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idReporte")
    private List<OeeIndicatorOnline> oeeIndicatorOnlineList;

    public OeeReportOnline() {
    }

    public void setIdPlanta(int idPlanta) {
        this.idPlanta = idPlanta;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setFechaCreacion(Date fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public void setInicio(Date inicio) {
        this.inicio = inicio;
    }

    public void setFin(Date fin) {
        this.fin = fin;
    }

    public void setNickPlanta(String nickPlanta) {
        this.nickPlanta = nickPlanta;
    }

    public void setTzCreacion(String tzCreacion) {
        this.tzCreacion = tzCreacion;
    }

    public void setTzInicio(String tzInicio) {
        this.tzInicio = tzInicio;
    }

    public void setTzFin(String tzFin) {
        this.tzFin = tzFin;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    @XmlTransient
    public List<OeeIndicatorOnline> getOeeIndicatorOnlineList() {
        return oeeIndicatorOnlineList;
    }

    @Override
    public int hashCode() {
        // An unsaved report hashes to 0; once it is inserted the hash becomes that of the new id.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof OeeReportOnline)) {
            return false;
        }
        OeeReportOnline other = (OeeReportOnline) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.OeeReportOnline[ id=" + id + " ]";
    }
}
