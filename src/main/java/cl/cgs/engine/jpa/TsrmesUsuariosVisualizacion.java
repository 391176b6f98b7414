/*
 * Maps rows of tsrmes_usuarios_visualizacion to a JPA entity that JAXB can also marshal. Each row
 * pairs a user number with a visualizacion number under its own key co. Both links are plain int
 * columns rather than relationships, so JPA neither loads nor checks the referenced rows. Lookups
 * go through the named queries by co, idUsuario or coVisualizacion. Only co feeds equals and
 * hashCode.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tsrmes_usuarios_visualizacion")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "TsrmesUsuariosVisualizacion.findAll", query = "SELECT t FROM TsrmesUsuariosVisualizacion t"),
    @NamedQuery(name = "TsrmesUsuariosVisualizacion.findByCo", query = "SELECT t FROM TsrmesUsuariosVisualizacion t WHERE t.co = :co"),
    @NamedQuery(name = "TsrmesUsuariosVisualizacion.findByIdUsuario", query = "SELECT t FROM TsrmesUsuariosVisualizacion t WHERE t.idUsuario = :idUsuario"),
    @NamedQuery(name = "TsrmesUsuariosVisualizacion.findByCoVisualizacion", query = "SELECT t FROM TsrmesUsuariosVisualizacion t WHERE t.coVisualizacion = :coVisualizacion")})
public class TsrmesUsuariosVisualizacion implements Serializable {
    private static final long serialVersionUID = 1L;
    // There is no generator, so the caller must set co before persist.
    @Id
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    @Basic(optional = false)
    @NotNull
    @Column(name = "id_usuario")
    private int idUsuario;
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_visualizacion")
    private int coVisualizacion;

    // This constructor and the one-argument one leave idUsuario and coVisualizacion at 0, and that
    // value is stored if not set later, since NotNull on a primitive int always passes.
    public TsrmesUsuariosVisualizacion() {
    }

    public TsrmesUsuariosVisualizacion(Integer co) {
        this.co = co;
    }

    public TsrmesUsuariosVisualizacion(Integer co, int idUsuario, int coVisualizacion) {
        this.co = co;
        this.idUsuario = idUsuario;
        this.coVisualizacion = coVisualizacion;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        this.co = co;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(int idUsuario) {
        this.idUsuario = idUsuario;
    }

    public int getCoVisualizacion() {
        return coVisualizacion;
    }

    public void setCoVisualizacion(int coVisualizacion) {
        this.coVisualizacion = coVisualizacion;
    }

    // Only co feeds the hash, so two rows with co 3 hash alike and are equal whatever their user.
    // Two new instances with null co both hash to 0 and are also equal under equals below.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsrmesUsuariosVisualizacion)) {
            return false;
        }
        TsrmesUsuariosVisualizacion other = (TsrmesUsuariosVisualizacion) object;
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.TsrmesUsuariosVisualizacion[ co=" + co + " ]";
    }
    
}
