/*
 * Maps each row of the ubicacion_tecnica table to a JPA entity holding six optional text fields,
 * each capped at 150 characters by bean validation, plus a database-generated Integer key co.
 * Eight named JPQL queries return either every row or the rows whose single chosen field equals a
 * given value. equals, hashCode and toString look only at co, so two instances with the same key
 * count as the same location whatever their text fields hold. @XmlRootElement lets JAXB marshal an
 * instance as an XML root element.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidad que gestiona la ubicación técnica
 */
@Entity
@Table(name = "ubicacion_tecnica")
@XmlRootElement
@NamedQueries({
    // Each findBy query takes one named parameter spelled like the field and compares with =, so
    // text lookups are exact, with no wildcard or prefix matching; binding null matches no rows
    // under JPQL comparison rules.
    @NamedQuery(name = "UbicacionTecnica.findAll", query = "SELECT u FROM UbicacionTecnica u")
    , @NamedQuery(name = "UbicacionTecnica.findByCo", query = "SELECT u FROM UbicacionTecnica u WHERE u.co = :co")
    , @NamedQuery(name = "UbicacionTecnica.findByNombreEquipoRmes", query = "SELECT u FROM UbicacionTecnica u WHERE u.nombreEquipoRmes = :nombreEquipoRmes")
    , @NamedQuery(name = "UbicacionTecnica.findByNickEquipoRmes", query = "SELECT u FROM UbicacionTecnica u WHERE u.nickEquipoRmes = :nickEquipoRmes")
    , @NamedQuery(name = "UbicacionTecnica.findByNombreSap", query = "SELECT u FROM UbicacionTecnica u WHERE u.nombreSap = :nombreSap")
    , @NamedQuery(name = "UbicacionTecnica.findByNodoPadreRmes", query = "SELECT u FROM UbicacionTecnica u WHERE u.nodoPadreRmes = :nodoPadreRmes")
    , @NamedQuery(name = "UbicacionTecnica.findByNickNodoPadreRmes", query = "SELECT u FROM UbicacionTecnica u WHERE u.nickNodoPadreRmes = :nickNodoPadreRmes")
    , @NamedQuery(name = "UbicacionTecnica.findByNivelSuperiorSap", query = "SELECT u FROM UbicacionTecnica u WHERE u.nivelSuperiorSap = :nivelSuperiorSap")})
public class UbicacionTecnica implements Serializable {

    private static final long serialVersionUID = 1L;
    // With IDENTITY generation co stays null on a new instance until the provider inserts the row
    // and reads back the key the database assigned.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    // The 150-character limit is checked by bean validation when the entity is validated, not by
    // the setter; a null value passes @Size.
    @Size(max = 150)
    @Column(name = "nombre_equipo_rmes")
    private String nombreEquipoRmes;
    @Size(max = 150)
    @Column(name = "nick_equipo_rmes")
    private String nickEquipoRmes;
    @Size(max = 150)
    @Column(name = "nombre_sap")
    private String nombreSap;
    @Size(max = 150)
    @Column(name = "nodo_padre_rmes")
    private String nodoPadreRmes;
    @Size(max = 150)
    @Column(name = "nick_nodo_padre_rmes")
    private String nickNodoPadreRmes;
    @Size(max = 150)
    @Column(name = "nivel_superior_sap")
    private String nivelSuperiorSap;

    // No-argument constructor that JPA uses to instantiate the entity before filling its fields
    // from a row.
    public UbicacionTecnica() {
    }

    // Builds an instance carrying only the key, with every text field null; its equality with
    // loaded rows depends on co alone.
    public UbicacionTecnica(Integer co) {
        this.co = co;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        // equals and hashCode read co directly, so both follow the new value as soon as this
        // setter runs.
        this.co = co;
    }

    public String getNombreEquipoRmes() {
        return nombreEquipoRmes;
    }

    public void setNombreEquipoRmes(String nombreEquipoRmes) {
        this.nombreEquipoRmes = nombreEquipoRmes;
    }

    public String getNickEquipoRmes() {
        return nickEquipoRmes;
    }

    public void setNickEquipoRmes(String nickEquipoRmes) {
        this.nickEquipoRmes = nickEquipoRmes;
    }

    public String getNombreSap() {
        return nombreSap;
    }

    public void setNombreSap(String nombreSap) {
        this.nombreSap = nombreSap;
    }

    public String getNodoPadreRmes() {
        return nodoPadreRmes;
    }

    public void setNodoPadreRmes(String nodoPadreRmes) {
        this.nodoPadreRmes = nodoPadreRmes;
    }

    public String getNickNodoPadreRmes() {
        return nickNodoPadreRmes;
    }

    public void setNickNodoPadreRmes(String nickNodoPadreRmes) {
        this.nickNodoPadreRmes = nickNodoPadreRmes;
    }

    public String getNivelSuperiorSap() {
        return nivelSuperiorSap;
    }

    public void setNivelSuperiorSap(String nivelSuperiorSap) {
        this.nivelSuperiorSap = nivelSuperiorSap;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from co alone, matching equals; an instance whose co is null hashes to 0.
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UbicacionTecnica)) {
            return false;
        }
        UbicacionTecnica other = (UbicacionTecnica) object;
        // Equal when both keys are null or both are equal: co=5 against co=5 gives true, co=5
        // against null gives false, and null against null reaches the final return and gives true.
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so the text fields never appear in output produced through
        // toString.
        return "cl.cgs.engine.jpa.UbicacionTecnica[ co=" + co + " ]";
    }

}
