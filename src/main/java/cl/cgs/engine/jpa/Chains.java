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

/**
 * Entidad que modela la información referente a las cadenas.
 */
@Entity
@Table(name = "chains")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Chains.findAll", query = "SELECT c FROM Chains c"),
    @NamedQuery(name = "Chains.findByIdChain", query = "SELECT c FROM Chains c WHERE c.idChain = :idChain"),
    @NamedQuery(name = "Chains.findByName", query = "SELECT c FROM Chains c WHERE c.name = :name"),
    @NamedQuery(name = "Chains.findByNickname", query = "SELECT c FROM Chains c WHERE c.nickname = :nickname")})
public class Chains implements Serializable {

    // The cascading report collections follow the chain: persisting, merging or removing a chain
    // does the same to every report held in them.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportOperationalCluster> reportOperationalClusterList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportOperational> reportOperationalList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportPerformanceCluster> reportPerformanceClusterList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportPerformance> reportPerformanceList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportMixMtto> reportMixMttoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private List<ReportMain> reportMainList;
    // This one has no cascade, so its report rows must be persisted and removed separately from
    // the chain.
    @OneToMany(mappedBy = "idChain")
    private List<ReportRendimiento> reportRendimientoList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idChain")
    private List<ReportFm> reportFmList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sirIdChain")
    private Set<SistemicImpactReport> sistemicImpactReportSet;

    // With mappedBy, the child side owns the foreign key. Setting this field or any list here does
    // not change the stored link unless the child's own reference to the chain is also set.
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "chainsIdChain")
    private SirMesTupleTypeConf sirMesTupleTypeConf;
    // Keep this value fixed so that instances serialized by one build can still be read by
    // another.
    private static final long serialVersionUID = 1L;
    // The database assigns the key on insert, so idChain stays null until the chain is persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_chain")
    private Integer idChain;
    // Bean Validation rejects a null name, an empty one, or one longer than 100 characters before
    // it is written. The same holds for nickname.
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
    // These four lists have no cascade. Their rows are saved and deleted separately and linked
    // through their idChain field.
    @OneToMany(mappedBy = "idChain")
    private List<Reports> reportsList;
    @OneToMany(mappedBy = "idChain")
    private List<Tuplas> tuplasList;
    @OneToMany(mappedBy = "idChain")
    private List<Plantas> plantasList;
    @OneToMany(mappedBy = "idChain")
    private List<Subsystems> subsystemsList;

    /**
     * Constructor principal de la clase
     */
    public Chains() {
    }

    /**
     * Constructor secundario de la clase
     *
     * @param idChain identificador de la cadena
     */
    public Chains(Integer idChain) {
        // This holds only the key. Name and nickname stay null, so persisting it as is fails
        // validation.
        this.idChain = idChain;
    }

    /**
     * Constructor secundario de la clase
     *
     * @param idChain identificador de la cadena
     * @param name nombre de la cadena de producción
     * @param nickname apodo de la cadena de producción
     */
    public Chains(Integer idChain, String name, String nickname) {
        this.idChain = idChain;
        this.name = name;
        this.nickname = nickname;
    }

    /**
     * Getter de la clase
     *
     * @return identificador de la cadena de producción
     */
    public Integer getIdChain() {
        return idChain;
    }

    /**
     * Setter de la clase
     *
     * @param idChain identificador de la cadena de producción
     */
    public void setIdChain(Integer idChain) {
        this.idChain = idChain;
    }

    /**
     * Getter de la clase
     *
     * @return nombre de la cadena de producción
     */
    public String getName() {
        return name;
    }

    /**
     * Setter de la clase
     *
     * @param name nombre de la cadena de producción
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter de la clase
     *
     * @return apodo de la cadena de producción
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Setter de la clase
     *
     * @param nickname apodo de la cadena de producción
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    // XmlTransient keeps each child collection out of the XML form of a chain. The one-to-one
    // configuration getter has no such mark and is mapped.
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

    /**
     * Método hashCode de la clase
     *
     * @return codigo hash de la clase
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on idChain and is 0 while it is null, so an instance's hash
        // changes when persisting assigns the id.
        hash += (idChain != null ? idChain.hashCode() : 0);
        return hash;
    }

    /**
     * Método equals de la clase
     *
     * @param object objeto a ser comparado
     * @return booleano indicando la igualdad de objetos
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Chains)) {
            return false;
        }
        Chains other = (Chains) object;
        // Equality is by idChain alone. Two instances with id 4 are equal whatever their names,
        // and two instances whose ids are both null are also equal.
        if ((this.idChain == null && other.idChain != null) || (this.idChain != null && !this.idChain.equals(other.idChain))) {
            return false;
        }
        return true;
    }

    /**
     * Método toString de la clase
     *
     * @return representación en String de la clase
     */
    @Override
    public String toString() {
        // This prints only the key, so it reads none of the related collections.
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

    @XmlTransient
    public List<ReportMixMtto> getReportMixMttoList() {
        return reportMixMttoList;
    }

    public void setReportMixMttoList(List<ReportMixMtto> reportMixMttoList) {
        this.reportMixMttoList = reportMixMttoList;
    }

    @XmlTransient
    public List<ReportMain> getReportMainList() {
        return reportMainList;
    }

    public void setReportMainList(List<ReportMain> reportMainList) {
        this.reportMainList = reportMainList;
    }

    @XmlTransient
    public List<ReportPerformanceCluster> getReportPerformanceClusterList() {
        return reportPerformanceClusterList;
    }

    public void setReportPerformanceClusterList(List<ReportPerformanceCluster> reportPerformanceClusterList) {
        this.reportPerformanceClusterList = reportPerformanceClusterList;
    }

    @XmlTransient
    public List<ReportPerformance> getReportPerformanceList() {
        return reportPerformanceList;
    }

    public void setReportPerformanceList(List<ReportPerformance> reportPerformanceList) {
        this.reportPerformanceList = reportPerformanceList;
    }

    @XmlTransient
    public List<ReportOperational> getReportOperationalList() {
        return reportOperationalList;
    }

    public void setReportOperationalList(List<ReportOperational> reportOperationalList) {
        this.reportOperationalList = reportOperationalList;
    }

    @XmlTransient
    public List<ReportOperationalCluster> getReportOperationalClusterList() {
        return reportOperationalClusterList;
    }

    public void setReportOperationalClusterList(List<ReportOperationalCluster> reportOperationalClusterList) {
        this.reportOperationalClusterList = reportOperationalClusterList;
    }

}
