/*
 * Maps one row of the ubicacion_tecnica table to a JPA entity with a database-generated integer
 * key and six optional text columns of up to 150 characters. TsdtfDetencion rows point at a
 * location by storing its nick_equipo_rmes text, and dets is the inverse view of those rows,
 * filled by the provider. equals and hashCode use co only, and toString prints just co.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "ubicacion_tecnica")
@XmlRootElement
@NamedQueries({
    // Each lookup after findAll is an exact equality match on the key or one text field, with the
    // parameter named after the field.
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
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    @Size(max = 150)
    @Column(name = "nombre_equipo_rmes")
    private String nombreEquipoRmes;
    // Target column of TsdtfDetencion's join on ds_nick_nodo; nothing declared here makes it
    // unique or required, and a null nick matches no detention row.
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
    
    
    // Inverse side of TsdtfDetencion.ut: the provider fills it from that join, does not use this
    // list to write the link, and loads it lazily by default.
    @OneToMany(mappedBy = "ut")
    List<TsdtfDetencion> dets;

    public UbicacionTecnica() {
    }

    public UbicacionTecnica(Integer co) {
        this.co = co;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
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

    public List<TsdtfDetencion> getDets() {
        return dets;
    }

    // Replacing the list changes only the in-memory view; the stored links come from each
    // detention's ds_nick_nodo.
    public void setDets(List<TsdtfDetencion> dets) {
        this.dets = dets;
    }

    // Hashes co alone: co 7 gives 7, and a location with no key yet gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    // Equal when both keys match, including when both are null; any argument that is not a
    // UbicacionTecnica, null included, gives false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UbicacionTecnica)) {
            return false;
        }
        UbicacionTecnica other = (UbicacionTecnica) object;
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, e.g. cl.cgs.engine.jpa.UbicacionTecnica[ co=7 ]. It never touches
        // the dets list, so TsdtfDetencion.toString can include this object without recursing.
        return "cl.cgs.engine.jpa.UbicacionTecnica[ co=" + co + " ]";
    }
    

}
