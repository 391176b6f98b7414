/*
 * Maps one row of the subsystems table to a JPA entity that JAXB can also marshal to XML. Scalar
 * columns go through plain getters and setters, and two many-to-one links point at a chain and a
 * subsystem type. The child collections are inverse sides whose foreign keys live on the child
 * entities. Identity is the database-generated idSubsystem alone, which both equals and hashCode
 * read, so an instance has a stable identity only after it has been persisted and flushed.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "subsystems")
@XmlRootElement
@NamedQueries({
    // Each query is looked up by its name string, for example
    // createNamedQuery("Subsystems.findByName") then setParameter("name", value), and the JPQL
    // refers to entity field names, so renaming a field means editing these strings too. Every
    // query except findAll compares one field with = against a parameter, so under SQL null rules
    // a null parameter matches no rows, and rows with a null column cannot be found this way.
    @NamedQuery(name = "Subsystems.findAll", query = "SELECT s FROM Subsystems s"),
    @NamedQuery(name = "Subsystems.findByIdSubsystem", query = "SELECT s FROM Subsystems s WHERE s.idSubsystem = :idSubsystem"),
    @NamedQuery(name = "Subsystems.findByParentSubsystem", query = "SELECT s FROM Subsystems s WHERE s.parentSubsystem = :parentSubsystem"),
    @NamedQuery(name = "Subsystems.findByName", query = "SELECT s FROM Subsystems s WHERE s.name = :name"),
    @NamedQuery(name = "Subsystems.findByNickname", query = "SELECT s FROM Subsystems s WHERE s.nickname = :nickname"),
    @NamedQuery(name = "Subsystems.findByMtbf", query = "SELECT s FROM Subsystems s WHERE s.mtbf = :mtbf"),
    @NamedQuery(name = "Subsystems.findByMaintainability", query = "SELECT s FROM Subsystems s WHERE s.maintainability = :maintainability"),
    @NamedQuery(name = "Subsystems.findByMtti", query = "SELECT s FROM Subsystems s WHERE s.mtti = :mtti"),
    @NamedQuery(name = "Subsystems.findByOptime", query = "SELECT s FROM Subsystems s WHERE s.optime = :optime"),
    @NamedQuery(name = "Subsystems.findByReliability", query = "SELECT s FROM Subsystems s WHERE s.reliability = :reliability"),
    @NamedQuery(name = "Subsystems.findByAvailability", query = "SELECT s FROM Subsystems s WHERE s.availability = :availability"),
    @NamedQuery(name = "Subsystems.findByLft", query = "SELECT s FROM Subsystems s WHERE s.lft = :lft"),
    @NamedQuery(name = "Subsystems.findByRgt", query = "SELECT s FROM Subsystems s WHERE s.rgt = :rgt"),
    @NamedQuery(name = "Subsystems.findByDeleted", query = "SELECT s FROM Subsystems s WHERE s.deleted = :deleted"),
    @NamedQuery(name = "Subsystems.findByMintowork", query = "SELECT s FROM Subsystems s WHERE s.mintowork = :mintowork"),
    @NamedQuery(name = "Subsystems.findByIsleaf", query = "SELECT s FROM Subsystems s WHERE s.isleaf = :isleaf")})
public class Subsystems implements Serializable {
    // These four collections cascade every operation, so persisting, merging, refreshing or
    // removing a Subsystems carries through to the elements held in them, including removal of
    // those child rows. mappedBy names the child field that owns the foreign key, so adding an
    // element here without setting that field on the child writes no link.
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idSubsystem")
    private List<IndicatorFm> indicatorFmList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sirIdSubsystem")
    private Set<SistemicImpactReport> sistemicImpactReportSet;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "sirdSubsystemsSubsystemId")
    private Set<SistemicImpactReportData> sistemicImpactReportDataSet;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "idSubsystems")
    private Set<ListOfSubsystemsSubsystems> listOfSubsystemsSubsystemsSet;

    private static final long serialVersionUID = 1L;
    // The database fills this in on insert (IDENTITY), so it is null on a new instance until
    // persist has been flushed; the one-argument constructor sets it directly, giving an instance
    // that equals an existing row with that id.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_subsystem")
    private Integer idSubsystem;
    // A raw Integer rather than a relationship, so JPA never loads or checks the parent row;
    // findByParentSubsystem compares this number directly.
    @Column(name = "parent_subsystem")
    private Integer parentSubsystem;
    // Bean Validation rejects more than 100 characters when validation runs; null passes because
    // there is no NotNull.
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    @Size(max = 100)
    @Column(name = "nickname")
    private String nickname;
    // The Double, Integer and Boolean fields from here on are wrappers and hold null when the
    // column is null; unboxing one, for instance assigning getMtbf() to a double, then throws
    // NullPointerException.
    @Column(name = "mtbf")
    private Double mtbf;
    @Column(name = "maintainability")
    private Double maintainability;
    @Column(name = "mtti")
    private Double mtti;
    @Column(name = "optime")
    private Double optime;
    @Column(name = "reliability")
    private Double reliability;
    @Column(name = "availability")
    private Double availability;
    @Column(name = "lft")
    private Integer lft;
    @Column(name = "rgt")
    private Integer rgt;
    @Column(name = "deleted")
    private Boolean deleted;
    @Column(name = "mintowork")
    private Integer mintowork;
    @Column(name = "isleaf")
    private Boolean isleaf;
    // These collections have no cascade, so operations on a Subsystems leave machine, equipment
    // and indicator rows untouched, and each child must be persisted or removed on its own.
    @OneToMany(mappedBy = "idSubsystem")
    private List<Fractionmachines> fractionmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Standbymachines> standbymachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Redundantmachines> redundantmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Linearmachines> linearmachinesList;
    // Owning side of the link to Chains: the id_chain column is written from this field, and it
    // may be null because ManyToOne is optional by default. idSubsystemType below follows the same
    // pattern.
    @JoinColumn(name = "id_chain", referencedColumnName = "id_chain")
    @ManyToOne
    private Chains idChain;
    @JoinColumn(name = "id_subsystem_type", referencedColumnName = "id_subsystem_type")
    @ManyToOne
    private SubsystemsType idSubsystemType;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Parallelmachines> parallelmachinesList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Equipments> equipmentsList;
    @OneToMany(mappedBy = "idSubsystem")
    private List<Indicators> indicatorsList;

    public Subsystems() {
    }

    public Subsystems(Integer idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public Integer getIdSubsystem() {
        return idSubsystem;
    }

    public void setIdSubsystem(Integer idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    public Integer getParentSubsystem() {
        return parentSubsystem;
    }

    public void setParentSubsystem(Integer parentSubsystem) {
        this.parentSubsystem = parentSubsystem;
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

    public Double getMtbf() {
        return mtbf;
    }

    public void setMtbf(Double mtbf) {
        this.mtbf = mtbf;
    }

    public Double getMaintainability() {
        return maintainability;
    }

    public void setMaintainability(Double maintainability) {
        this.maintainability = maintainability;
    }

    public Double getMtti() {
        return mtti;
    }

    public void setMtti(Double mtti) {
        this.mtti = mtti;
    }

    public Double getOptime() {
        return optime;
    }

    public void setOptime(Double optime) {
        this.optime = optime;
    }

    public Double getReliability() {
        return reliability;
    }

    public void setReliability(Double reliability) {
        this.reliability = reliability;
    }

    public Double getAvailability() {
        return availability;
    }

    public void setAvailability(Double availability) {
        this.availability = availability;
    }

    public Integer getLft() {
        return lft;
    }

    public void setLft(Integer lft) {
        this.lft = lft;
    }

    public Integer getRgt() {
        return rgt;
    }

    public void setRgt(Integer rgt) {
        this.rgt = rgt;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Integer getMintowork() {
        return mintowork;
    }

    public void setMintowork(Integer mintowork) {
        this.mintowork = mintowork;
    }

    public Boolean getIsleaf() {
        return isleaf;
    }

    public void setIsleaf(Boolean isleaf) {
        this.isleaf = isleaf;
    }

    // XmlTransient keeps each child collection out of the XML form. The getters return the field
    // itself, so changing the returned list changes the entity's collection.
    @XmlTransient
    public List<Fractionmachines> getFractionmachinesList() {
        return fractionmachinesList;
    }

    public void setFractionmachinesList(List<Fractionmachines> fractionmachinesList) {
        this.fractionmachinesList = fractionmachinesList;
    }

    @XmlTransient
    public List<Standbymachines> getStandbymachinesList() {
        return standbymachinesList;
    }

    public void setStandbymachinesList(List<Standbymachines> standbymachinesList) {
        this.standbymachinesList = standbymachinesList;
    }

    @XmlTransient
    public List<Redundantmachines> getRedundantmachinesList() {
        return redundantmachinesList;
    }

    public void setRedundantmachinesList(List<Redundantmachines> redundantmachinesList) {
        this.redundantmachinesList = redundantmachinesList;
    }

    @XmlTransient
    public List<Linearmachines> getLinearmachinesList() {
        return linearmachinesList;
    }

    public void setLinearmachinesList(List<Linearmachines> linearmachinesList) {
        this.linearmachinesList = linearmachinesList;
    }

    // Not marked XmlTransient, so the referenced chain is marshalled inside the subsystem's XML,
    // as is the subsystem type.
    public Chains getIdChain() {
        return idChain;
    }

    public void setIdChain(Chains idChain) {
        this.idChain = idChain;
    }

    public SubsystemsType getIdSubsystemType() {
        return idSubsystemType;
    }

    public void setIdSubsystemType(SubsystemsType idSubsystemType) {
        this.idSubsystemType = idSubsystemType;
    }

    @XmlTransient
    public List<Parallelmachines> getParallelmachinesList() {
        return parallelmachinesList;
    }

    public void setParallelmachinesList(List<Parallelmachines> parallelmachinesList) {
        this.parallelmachinesList = parallelmachinesList;
    }

    @XmlTransient
    public List<Equipments> getEquipmentsList() {
        return equipmentsList;
    }

    public void setEquipmentsList(List<Equipments> equipmentsList) {
        this.equipmentsList = equipmentsList;
    }

    @XmlTransient
    public List<Indicators> getIndicatorsList() {
        return indicatorsList;
    }

    public void setIndicatorsList(List<Indicators> indicatorsList) {
        this.indicatorsList = indicatorsList;
    }

    // Uses only idSubsystem, and Integer's hash is its value, so id 7 hashes to 7 and an unsaved
    // instance to 0. The id goes from null to a number on insert, so an instance added to a
    // HashSet before persist sits under 0 and is not found under its new hash afterwards.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idSubsystem != null ? idSubsystem.hashCode() : 0);
        return hash;
    }

    // Two instances are equal when their ids are equal Integers, for example new Subsystems(7) and
    // a loaded row with id 7, whatever their other fields. Two instances whose ids are both null
    // are also equal, and null or an object of another type is unequal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Subsystems)) {
            return false;
        }
        Subsystems other = (Subsystems) object;
        // The first clause covers this id null and the other set; the second covers this id set
        // and not equal, and Integer.equals also returns false when the other id is null. Whatever
        // falls through has both ids null or both equal.
        if ((this.idSubsystem == null && other.idSubsystem != null)
                || (this.idSubsystem != null && !this.idSubsystem.equals(other.idSubsystem))) {
            return false;
        }
        return true;
    }

    // Shows only the id: for id 7 this returns "cl.cgs.engine.jpa.Subsystems[ idSubsystem=7 ]",
    // without touching any collection.
    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.Subsystems[ idSubsystem=" + idSubsystem + " ]";
    }

    @XmlTransient
    public Set<ListOfSubsystemsSubsystems> getListOfSubsystemsSubsystemsSet() {
        return listOfSubsystemsSubsystemsSet;
    }

    public void setListOfSubsystemsSubsystemsSet(Set<ListOfSubsystemsSubsystems> listOfSubsystemsSubsystemsSet) {
        this.listOfSubsystemsSubsystemsSet = listOfSubsystemsSubsystemsSet;
    }

    @XmlTransient
    public Set<SistemicImpactReport> getSistemicImpactReportSet() {
        return sistemicImpactReportSet;
    }

    public void setSistemicImpactReportSet(Set<SistemicImpactReport> sistemicImpactReportSet) {
        this.sistemicImpactReportSet = sistemicImpactReportSet;
    }

    @XmlTransient
    public Set<SistemicImpactReportData> getSistemicImpactReportDataSet() {
        return sistemicImpactReportDataSet;
    }

    public void setSistemicImpactReportDataSet(Set<SistemicImpactReportData> sistemicImpactReportDataSet) {
        this.sistemicImpactReportDataSet = sistemicImpactReportDataSet;
    }
    @XmlTransient
    public List<IndicatorFm> getIndicatorFmList() {
        return indicatorFmList;
    }

    public void setIndicatorFmList(List<IndicatorFm> indicatorFmList) {
        this.indicatorFmList = indicatorFmList;
    }
}
