/*
 * JPA entity for the chains table, holding a database-generated key plus a required name and
 * nickname, and linking a chain to the report, tuple, plant, subsystem and configuration entities
 * that point back to it. Every relation field is the inverse side (mappedBy), so the foreign key
 * lives on the other entity and must be set there for a link to persist. Getters of the collection
 * relations are marked XmlTransient, which keeps them out of the JAXB XML form of a chain.
 * Equality and hashing rest on idChain alone.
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
    // Each named query takes one named parameter matching the field it filters on, except findAll
    // which takes none.
    @NamedQuery(name = "Chains.findAll", query = "SELECT c FROM Chains c"),
    @NamedQuery(name = "Chains.findByIdChain", query = "SELECT c FROM Chains c WHERE c.idChain = :idChain"),
    @NamedQuery(name = "Chains.findByName", query = "SELECT c FROM Chains c WHERE c.name = :name"),
    @NamedQuery(name = "Chains.findByNickname", query = "SELECT c FROM Chains c WHERE c.nickname = :nickname")})
public class Chains implements Serializable {
    // No cascade here, so persisting or removing a chain leaves its ReportRendimiento rows
    // untouched.
    @OneToMany(mappedBy = "idChain")
    private List<ReportRendimiento> reportRendimientoList;
    // CascadeType.ALL propagates persist, merge, remove, refresh and detach from a chain to every
    // ReportFm in this list.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idChain")
    private List<ReportFm> reportFmList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sirIdChain")
    private Set<SistemicImpactReport> sistemicImpactReportSet;
    // One-to-one inverse side, also fully cascaded, so removing a chain removes its
    // SirMesTupleTypeConf as well.
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private SirMesTupleTypeConf sirMesTupleTypeConf;
    private static final long serialVersionUID = 1L;
    // With IDENTITY generation the database assigns this value on insert, so a newly built chain
    // holds null here until it has been persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_chain")
    private Integer idChain;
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

    // Sets only the key, leaving name and nickname null, which fails the NotNull checks if such an
    // instance is validated.
    public Chains(Integer idChain) {
        this.idChain = idChain;
    }

    // The passed id is kept as given, but IDENTITY generation means the database normally chooses
    // the key on insert.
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

    // XmlTransient keeps this list out of the XML form, so marshalling a chain does not pull in
    // its reports.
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
        int hash = 0;
        // A null id hashes to 0, so every unsaved chain falls into the same hash bucket, and the
        // hash changes once the id is assigned.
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
        // Returns false when exactly one id is null or both are set but differ; when both ids are
        // null neither test fires, so two unsaved chains compare equal, for example new Chains()
        // equals new Chains().
        if ((this.idChain == null && other.idChain != null) || (this.idChain != null && !this.idChain.equals(other.idChain))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, so the text reads "idChain=null" for an unpersisted chain and never
        // loads any relation.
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

    @XmlTransient
    public List<ReportRendimiento> getReportRendimientoList() {
        return reportRendimientoList;
    }

    public void setReportRendimientoList(List<ReportRendimiento> reportRendimientoList) {
        this.reportRendimientoList = reportRendimientoList;
    }

}
