/*
 * Maps server_config, where each setting is a row with a unique name and a JSON value. The named
 * query ServerConfig.findByName fetches one setting by name. SchemaInitializer seeds serverConf,
 * serverConfTree and serverConfProc with INSERT IGNORE, so values already stored are kept over
 * those defaults.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A named server setting; value holds its JSON.
 */
@Entity
@Table(name = "server_config")
@XmlRootElement
@NamedQueries({
    // Since name is unique, this query yields zero or one row.
    @NamedQuery(name = "ServerConfig.findByName", query = "SELECT s FROM ServerConfig s WHERE s.name = :name")})
public class ServerConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    // The unique constraint is what lets INSERT IGNORE skip names that already exist instead of
    // adding duplicates.
    @Size(max = 100)
    @Column(name = "name", unique = true)
    private String name;
    // @Lob so a long JSON document fits in the column.
    @Lob
    @Column(name = "value")
    private String value;

    public ServerConfig() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    // On an entity attached to the context, the new value is written at the next flush or commit,
    // with no separate save call.
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Hashing uses only id: 0 until the insert assigns a key.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ServerConfig)) {
            return false;
        }
        ServerConfig other = (ServerConfig) object;
        return this.id == null ? other.id == null : this.id.equals(other.id);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.ServerConfig[ id=" + id + " ]";
    }
}
