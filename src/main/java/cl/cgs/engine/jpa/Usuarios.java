/*
 * Maps usuarios: a generated key, a login in usuario and a display name in nombreUsuario.
 * FcRmesEngineJpaController.usuariosFindByUsuarioLogin searches on usuario, keeps the first match,
 * and throws RMSLoginException when there is none.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A user of the portal: login and display name.
 */
@Entity
@Table(name = "usuarios")
@XmlRootElement
public class Usuarios implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_usuario")
    private Integer idUsuario;
    /**
     * No unique constraint is declared on usuario here, so several rows may share a login. The
     * lookup by login then takes whichever row the query returns first.
     */
    @Size(max = 100)
    @Column(name = "usuario")
    private String usuario;
    /**
     * Capped at 200 characters by bean validation; it has no accessor in this class.
     */
    @Size(max = 200)
    @Column(name = "nombre_usuario")
    private String nombreUsuario;

    public Usuarios() {
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    @Override
    public int hashCode() {
        // Hashing uses only idUsuario: 0 until the insert assigns it.
        return idUsuario != null ? idUsuario.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usuarios)) {
            return false;
        }
        Usuarios other = (Usuarios) object;
        // Two instances with null keys compare equal.
        return this.idUsuario == null ? other.idUsuario == null : this.idUsuario.equals(other.idUsuario);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Usuarios[ idUsuario=" + idUsuario + " ]";
    }
}
