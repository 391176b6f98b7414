package cl.cgs.engine.jpa;

import java.io.Serializable;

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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidad que modela la información de los indicadores de rendimiento del cluster
 * de subsistemas.
 */
@Entity
@Table(name = "indicator_performance_cluster")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "IndicatorPerformanceCluster.findAll", query = "SELECT i FROM IndicatorPerformanceCluster i"),
    @NamedQuery(name = "IndicatorPerformanceCluster.findById", query = "SELECT i FROM IndicatorPerformanceCluster i WHERE i.id = :id"),
    @NamedQuery(name = "IndicatorPerformanceCluster.findByListOfSubsystemsCode", query = "SELECT i FROM IndicatorPerformanceCluster i WHERE i.listOfSubsystemsCode = :listOfSubsystemsCode"),
    @NamedQuery(name = "IndicatorPerformanceCluster.findByIndicatorValue", query = "SELECT i FROM IndicatorPerformanceCluster i WHERE i.indicatorValue = :indicatorValue")})
public class IndicatorPerformanceCluster implements Serializable {

    // Keep this value fixed so that instances serialized by one build can still be read by
    // another.
    private static final long serialVersionUID = 1L;
    // The database assigns the id on insert, so it stays null until this entity is persisted.
    @Id
    @Basic(optional = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;
    // All codes share one string, which validation caps at 50 characters, so together they must
    // fit in that length.
    @Size(max = 50)
    @Column(name = "list_of_subsystems_code")
    private String listOfSubsystemsCode;
    // 2147483647 is Integer.MAX_VALUE, so validation sets no real length limit. The indicator
    // value is kept as text.
    @Size(max = 2147483647)
    @Column(name = "indicator_value")
    private String indicatorValue;
    // All three links are optional=false. Indicator type, metric and owning report must be set
    // before persisting, and this side writes the foreign key columns.
    @JoinColumn(name = "indicators_type_id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne(optional = false)
    private IndicatorsType indicatorsTypeIdIndicatorType;
    @JoinColumn(name = "metricas_id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne(optional = false)
    private Metricas metricasIdMetrica;
    @JoinColumn(name = "report_performance_cluster_id", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private ReportPerformanceCluster reportPerformanceClusterId;

    /**
     * Constructor primario de la clase
     */
    public IndicatorPerformanceCluster() {
    }

    /**
     * Constructor secundario de la clase
     *
     * @param id identificador de la entidad
     */
    public IndicatorPerformanceCluster(Integer id) {
        this.id = id;
    }

    /**
     * Getter de la clase
     *
     * @return identificador de la entidad
     */
    public Integer getId() {
        return id;
    }

    /**
     * Setter de la clase
     *
     * @param id identificador de la entidad
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Getter de la clase
     *
     * @return listado de los subsistemas
     */
    public String getListOfSubsystemsCode() {
        return listOfSubsystemsCode;
    }

    /**
     * Setter de la clase
     *
     * @param listOfSubsystemsCode listado de los subsistemas
     */
    public void setListOfSubsystemsCode(String listOfSubsystemsCode) {
        this.listOfSubsystemsCode = listOfSubsystemsCode;
    }

    /**
     * Getter de la clase
     *
     * @return valor del indicador
     */
    public String getIndicatorValue() {
        return indicatorValue;
    }

    /**
     * Setter de la clase
     *
     * @param indicatorValue valor del indicador
     */
    public void setIndicatorValue(String indicatorValue) {
        this.indicatorValue = indicatorValue;
    }

    /**
     * Getter de la clase
     *
     * @return tipo de indicador
     */
    public IndicatorsType getIndicatorsTypeIdIndicatorType() {
        return indicatorsTypeIdIndicatorType;
    }

    /**
     * Setter de la clase
     *
     * @param indicatorsTypeIdIndicatorType tipo de indicador
     */
    public void setIndicatorsTypeIdIndicatorType(IndicatorsType indicatorsTypeIdIndicatorType) {
        this.indicatorsTypeIdIndicatorType = indicatorsTypeIdIndicatorType;
    }

    /**
     * Getter de la clase
     *
     * @return metrica del indicador
     */
    public Metricas getMetricasIdMetrica() {
        return metricasIdMetrica;
    }

    /**
     * Setter de la clase
     *
     * @param metricasIdMetrica metrica del indicador
     */
    public void setMetricasIdMetrica(Metricas metricasIdMetrica) {
        this.metricasIdMetrica = metricasIdMetrica;
    }

    /**
     * Getter de la clase
     *
     * @return reporte perteneciente
     */
    public ReportPerformanceCluster getReportPerformanceClusterId() {
        return reportPerformanceClusterId;
    }

    /**
     * Setter de la clase
     *
     * @param reportPerformanceClusterId reporte perteneciente
     */
    public void setReportPerformanceClusterId(ReportPerformanceCluster reportPerformanceClusterId) {
        this.reportPerformanceClusterId = reportPerformanceClusterId;
    }

    /**
     * Metodo hashCode de la clase
     *
     * @return codigo hash de la clase
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on the id and is 0 while the id is null, so it changes once
        // persisting assigns the id.
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     *
     * @param object objeto a ser comparado
     * @return booleano indicando la igualdad de objetos
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof IndicatorPerformanceCluster)) {
            return false;
        }
        IndicatorPerformanceCluster other = (IndicatorPerformanceCluster) object;
        // Equality is by id alone. Two instances with the same id are equal whatever their other
        // fields hold, and two instances whose ids are both null are also equal.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     *
     * @return representación en String de la clase
     */
    @Override
    public String toString() {
        // This prints only the id, so none of the linked entities are read.
        return "cl.cgs.engine.jpa.IndicatorPerformanceCluster[ id=" + id + " ]";
    }

}
