/*
 * Maps one row of the chains table to a JPA entity that JAXB can also marshal to XML. The id comes
 * from a database identity column, and name and nickname are required strings. The entity is the
 * inverse side of several one-to-many links and one one-to-one link. Each of those links is owned
 * by a field on the child entity, so the foreign keys are written from the child side. Equality
 * and hashing depend on the id alone.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "chains")
@XmlRootElement 

@NamedQueries({
    // Each named query binds one parameter named after the field it filters on, for example
    // :nickname in Chains.findByNickname; findAll takes no parameter.
    @NamedQuery(name = "Chains.findAll", query = "SELECT c FROM Chains c"),
    @NamedQuery(name = "Chains.findByIdChain", query = "SELECT c FROM Chains c WHERE c.idChain = :idChain"),
    @NamedQuery(name = "Chains.findByName", query = "SELECT c FROM Chains c WHERE c.name = :name"),
    @NamedQuery(name = "Chains.findByNickname", query = "SELECT c FROM Chains c WHERE c.nickname = :nickname")})
public class Chains implements Serializable {

    // CascadeType.ALL here and on the next two fields makes persist, merge, remove and refresh on
    // a Chains reach these children too. The four lists further down have no cascade, so their
    // members must be saved on their own.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idChain")
    private List<ReportFm> reportFmList;

    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sirIdChain")
    private Set<SistemicImpactReport> sistemicImpactReportSet;

    @OneToOne(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private SirMesTupleTypeConf sirMesTupleTypeConf;
    
    private static final long serialVersionUID = 1L;
    // Placing @Id on a field puts the whole entity in field access, so the provider reads and
    // writes fields directly and the setters are not called when rows load. With IDENTITY the
    // value stays null until the row is inserted.
    @Id

    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_chain")
    private Integer idChain;
    // Bean Validation rejects a null, an empty string or more than 100 characters here; nickname
    // below follows the same rule.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "name")
    private String name;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "nickname")
    private String nickname;
    // These lists are filled from each child's idChain column. Adding an element here without
    // setting that child field changes nothing in the database.
    @OneToMany(mappedBy = "idChain")
    private List<Reports> reportsList;
    @OneToMany(mappedBy = "idChain")
    private List<Tuplas> tuplasList;
    @OneToMany(mappedBy = "idChain")
    private List<Plantas> plantasList;
    @OneToMany(mappedBy = "idChain")
    private List<Subsystems> subsystemsList;

    public Chains() {
    }

    public Chains(Integer idChain) {
        this.idChain = idChain;
    }

    public Chains(Integer idChain, String name, String nickname) {
        this.idChain = idChain;
        this.name = name;
        this.nickname = nickname;
    }

    public Integer getIdChain() {
        return idChain;
    }

    public void setIdChain(Integer idChain) {
        this.idChain = idChain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    // @XmlTransient leaves this list out of JAXB output; getSirMesTupleTypeConf has no such mark,
    // so it is not excluded.
    @XmlTransient
    public List<Reports> getReportsList() {
        return reportsList;
    }

    public void setReportsList(List<Reports> reportsList) {
        this.reportsList = reportsList;
    }

    @XmlTransient
    public List<Tuplas> getTuplasList() {
        return tuplasList;
    }

    public void setTuplasList(List<Tuplas> tuplasList) {
        this.tuplasList = tuplasList;
    }

    @XmlTransient
    public List<Plantas> getPlantasList() {
        return plantasList;
    }

    public void setPlantasList(List<Plantas> plantasList) {
        this.plantasList = plantasList;
    }

    @XmlTransient
    public List<Subsystems> getSubsystemsList() {
        return subsystemsList;
    }

    public void setSubsystemsList(List<Subsystems> subsystemsList) {
        this.subsystemsList = subsystemsList;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone: an id of 7 gives 7 and a null id gives 0. The value therefore
        // changes once the database assigns an id to a new instance.
        int hash = 0;
        hash += (idChain != null ? idChain.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Chains)) {
            return false;
        }
        Chains other = (Chains) object;
        // Two Chains are equal when both ids are null or both hold equal Integers. Null or any
        // other type fails the instanceof test above and gives false.
        if ((this.idChain == null && other.idChain != null) || (this.idChain != null && !this.idChain.equals(other.idChain))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Chains[ idChain=" + idChain + " ]";
    }

    public SirMesTupleTypeConf getSirMesTupleTypeConf() {
        return sirMesTupleTypeConf;
    }

    public void setSirMesTupleTypeConf(SirMesTupleTypeConf sirMesTupleTypeConf) {
        this.sirMesTupleTypeConf = sirMesTupleTypeConf;
    }

    @XmlTransient
    public Set<SistemicImpactReport> getSistemicImpactReportSet() {
        return sistemicImpactReportSet;
    }

    public void setSistemicImpactReportSet(Set<SistemicImpactReport> sistemicImpactReportSet) {
        this.sistemicImpactReportSet = sistemicImpactReportSet;
    }

    @XmlTransient
    public List<ReportFm> getReportFmList() {
        return reportFmList;
    }

    public void setReportFmList(List<ReportFm> reportFmList) {
        this.reportFmList = reportFmList;
    }
    
}
