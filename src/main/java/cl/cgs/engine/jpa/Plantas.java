/*
 * Maps one row of the plantas table to a JPA entity. The database assigns the entity's key when
 * the row is inserted. Bean Validation caps the length of the text columns, and two many-to-one
 * links point to a Grafos row and a Chains row. The two named queries fetch a plant by its key or
 * filter plants on the eliminado flag. Equality, hashing and toString all depend on idPlanta
 * alone, so a plant is identified by its database key and not by its contents.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A plant: its project file, its chain, and the flags and dates the nightly calculation
 * reads (cut-off day, fiscal month, report hour).
 */
@Entity
@Table(name = "plantas")
@XmlRootElement
@NamedQueries({
    // Each query binds one named parameter. findByIdPlanta returns at most one row because
    // idPlanta is the primary key. findByEliminado takes a boolean, so binding false lists the
    // rows whose eliminado column is false.
    @NamedQuery(name = "Plantas.findByIdPlanta", query = "SELECT p FROM Plantas p WHERE p.idPlanta = :idPlanta"),
    @NamedQuery(name = "Plantas.findByEliminado", query = "SELECT p FROM Plantas p WHERE p.eliminado = :eliminado")})
public class Plantas implements Serializable {

    // Java serialization checks this value when it reads a serialized Plantas back, so the fixed
    // 1L keeps streams written before a field change loadable.
    private static final long serialVersionUID = 1L;
    // With IDENTITY the database fills id_planta during the insert, so idPlanta stays null on a
    // new instance until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_planta")
    private Integer idPlanta;
    // @Size caps the length at 100 characters here and lets null through, so a plant can be saved
    // without a name.
    @Size(max = 100)
    @Column(name = "nombre_planta")
    private String nombrePlanta;
    @Size(max = 255)
    @Column(name = "nombre_rmes_file")
    private String nombreRmesFile;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    // TIMESTAMP keeps both the date and the time of day. Nothing in this class fills these two
    // dates on its own, so they hold whatever the setters last received, or null.
    @Column(name = "fecha_creada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaCreada;
    @Column(name = "fecha_modificada")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fechaModificada;
    // The flags and counters from here on are primitives. A plant built with new starts with every
    // flag false and every number 0, and it is saved that way unless a setter changes them.
    @Column(name = "eliminado")
    private boolean eliminado;
    @Column(name = "automatico")
    private boolean automatico;
    @Column(name = "automatic_validation")
    private boolean automaticValidation;
    @Column(name = "automatic_night")
    private boolean automaticNight;
    @Column(name = "need_cluster")
    private boolean needCluster;
    @Column(name = "ultimo_dia")
    private int ultimoDia;
    @Column(name = "dia_corte")
    private int diaCorte;
    @Column(name = "mes_fiscal")
    private int mesFiscal;
    // The report hour is plain text of up to 45 characters, not a time type, so no time format is
    // checked here.
    @Size(max = 45)
    @Column(name = "hora_reporte")
    private String horaReporte;
    @Column(name = "marker_level")
    private int markerLevel;
    // orden is an Integer, unlike the int columns around it, so it can be null when the column
    // holds no value.
    @Column(name = "orden")
    private Integer orden;
    @Column(name = "dias_reimputacion")
    private int diasReimputacion;
    @Column(name = "generate_eff")
    private boolean generate_EFF;
    // JPA loads many-to-one links eagerly by default, so reading a plant also fetches its Grafos
    // and Chains rows. Either link may be null, which stores NULL in the foreign key column.
    @JoinColumn(name = "id_grafo", referencedColumnName = "id_grafo")
    @ManyToOne
    private Grafos idGrafo;
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;

    public Plantas() {
    }

    // Builds a plant holding only its key, with every other field at its default. Such an instance
    // is enough for equals checks or as a reference.
    public Plantas(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public Integer getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(Integer idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public String getNombreRmesFile() {
        return nombreRmesFile;
    }

    public void setNombreRmesFile(String nombreRmesFile) {
        this.nombreRmesFile = nombreRmesFile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFechaCreada(Date fechaCreada) {
        this.fechaCreada = fechaCreada;
    }

    public Date getFechaModificada() {
        return fechaModificada;
    }

    public void setFechaModificada(Date fechaModificada) {
        this.fechaModificada = fechaModificada;
    }

    public boolean getEliminado() {
        return eliminado;
    }

    public void setEliminado(boolean eliminado) {
        this.eliminado = eliminado;
    }

    public boolean getAutomatico() {
        return automatico;
    }

    public void setAutomatico(boolean automatico) {
        this.automatico = automatico;
    }

    public boolean getAutomaticValidation() {
        return automaticValidation;
    }

    public void setAutomaticValidation(boolean automaticValidation) {
        this.automaticValidation = automaticValidation;
    }

    public boolean getAutomaticNight() {
        return automaticNight;
    }

    public void setAutomaticNight(boolean automaticNight) {
        this.automaticNight = automaticNight;
    }

    public boolean getNeedCluster() {
        return needCluster;
    }

    public void setNeedCluster(boolean needCluster) {
        this.needCluster = needCluster;
    }

    public int getUltimoDia() {
        return ultimoDia;
    }

    public void setUltimoDia(int ultimoDia) {
        this.ultimoDia = ultimoDia;
    }

    public int getDiaCorte() {
        return diaCorte;
    }

    public void setDiaCorte(int diaCorte) {
        this.diaCorte = diaCorte;
    }

    public int getMesFiscal() {
        return mesFiscal;
    }

    public void setMesFiscal(int mesFiscal) {
        this.mesFiscal = mesFiscal;
    }

    public String getHoraReporte() {
        return horaReporte;
    }

    public void setHoraReporte(String horaReporte) {
        this.horaReporte = horaReporte;
    }

    public void setMarkerLevel(int markerLevel) {
        this.markerLevel = markerLevel;
    }

    public Integer getOrden() {
        return orden;
    }

    public int getDiasReimputacion() {
        return diasReimputacion;
    }

    public boolean getGenerate_EFF() {
        return generate_EFF;
    }

    public void setIdGrafo(Grafos idGrafo) {
        this.idGrafo = idGrafo;
    }

    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    // The hash comes only from idPlanta and is 0 while that is null. Because the id appears at
    // insert, a new plant's hash changes once it is persisted, so it should not sit in a
    // hash-based set or map across that step.
    @Override
    public int hashCode() {
        return idPlanta != null ? idPlanta.hashCode() : 0;
    }

    // Plants are equal when their ids match, and two unsaved plants, both with a null id, also
    // count as equal. The instanceof test lets a subclass instance equal a Plantas with the same
    // id.
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Plantas)) {
            return false;
        }
        Plantas other = (Plantas) object;
        return this.idPlanta == null ? other.idPlanta == null : this.idPlanta.equals(other.idPlanta);
    }

    // Gives the class name and key, for example "cl.cgs.engine.jpa.Plantas[ idPlanta=7 ]", or
    // idPlanta=null before the insert.
    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Plantas[ idPlanta=" + idPlanta + " ]";
    }
}
