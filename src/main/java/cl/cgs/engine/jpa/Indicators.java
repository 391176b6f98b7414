package cl.cgs.engine.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidad que modela la información de los indicadores.
 */
@Entity
@Table(name = "indicators")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "Indicators.findAll", query = "SELECT i FROM Indicators i"),
    @NamedQuery(name = "Indicators.findByIdIndicator", query = "SELECT i FROM Indicators i WHERE i.idIndicator = :idIndicator")})
public class Indicators implements Serializable {

    // Keep this value fixed so that instances serialized by one build can still be read by
    // another.
    private static final long serialVersionUID = 1L;
    // The database assigns the key on insert, so idIndicator stays null until this entity is
    // persisted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator")
    private Integer idIndicator;
    // These are text LOB columns that validation caps at 65535 characters. Desde and hasta are
    // also stored as strings, so no date format is enforced here.
    @Lob
    @Size(max = 65535)
    @Column(name = "indicator_value")
    private String indicatorValue;
    @Lob
    @Size(max = 65535)
    @Column(name = "desde")
    private String desde;
    @Lob
    @Size(max = 65535)
    @Column(name = "hasta")
    private String hasta;
    // None of the four links has optional=false, so report, subsystem, type and parameter may each
    // be null when persisting.
    @JoinColumn(name = "id_report", referencedColumnName = "id_report")
    @ManyToOne
    private Reports idReport;
    @JoinColumn(name = "id_subsystem", referencedColumnName = "id_subsystem")
    @ManyToOne
    private Subsystems idSubsystem;
    @JoinColumn(name = "id_indicator_type", referencedColumnName = "id_indicator_type")
    @ManyToOne
    private IndicatorsType idIndicatorType;
    @JoinColumn(name = "id_indicator_parameter", referencedColumnName = "id_indicator_parameter")
    @ManyToOne
    private IndicatorsParameters idIndicatorParameter;

    /**
     * Constructor primario de la clase
     */
    public Indicators() {
    }

    /**
     * Constructor secundario de la clase
     *
     * @param idIndicator identificador del indicador
     */
    public Indicators(Integer idIndicator) {
        this.idIndicator = idIndicator;
    }

    /**
     * Getter de la clase
     *
     * @return identificador del indicador
     */
    public Integer getIdIndicator() {
        return idIndicator;
    }

    /**
     * Setter de la clase
     *
     * @param idIndicator identificador del indicador
     */
    public void setIdIndicator(Integer idIndicator) {
        this.idIndicator = idIndicator;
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
     * @return desde
     */
    public String getDesde() {
        return desde;
    }

    /**
     * Setter de la clase
     *
     * @param desde desde
     */
    public void setDesde(String desde) {
        this.desde = desde;
    }

    /**
     * Getter de la clase
     *
     * @return hasta
     */
    public String getHasta() {
        return hasta;
    }

    /**
     * Setter de la clase
     *
     * @param hasta hasta
     */
    public void setHasta(String hasta) {
        this.hasta = hasta;
    }

    /**
     * Getter de la clase
     *
     * @return reporte perteneciente
     */
    public Reports getIdReport() {
        return idReport;
    }

    /**
     * Setter de la clase
     *
     * @param idReport reporte perteneciente
     */
    public void setIdReport(Reports idReport) {
        this.idReport = idReport;
    }

    /**
     * Getter de la clase
     *
     * @return subsistema perteneciente
     */
    public Subsystems getIdSubsystem() {
        return idSubsystem;
    }

    /**
     * Setter de la clase
     *
     * @param idSubsystem subsistema perteneciente
     */
    public void setIdSubsystem(Subsystems idSubsystem) {
        this.idSubsystem = idSubsystem;
    }

    /**
     * Getter de la clase
     *
     * @return tipo de indicador
     */
    public IndicatorsType getIdIndicatorType() {
        return idIndicatorType;
    }

    /**
     * Setter de la clase
     *
     * @param idIndicatorType tipo de indicador
     */
    public void setIdIndicatorType(IndicatorsType idIndicatorType) {
        this.idIndicatorType = idIndicatorType;
    }

    /**
     * Getter de la clase
     *
     * @return parametro del indicador
     */
    public IndicatorsParameters getIdIndicatorParameter() {
        return idIndicatorParameter;
    }

    /**
     * Setter de la clase
     *
     * @param idIndicatorParameter parametro del indicador
     */
    public void setIdIndicatorParameter(IndicatorsParameters idIndicatorParameter) {
        this.idIndicatorParameter = idIndicatorParameter;
    }

    /**
     * Método hashCode de la clase
     *
     * @return codigo hash de la clase
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash depends only on idIndicator and is 0 while it is null, so it changes once
        // persisting assigns the key.
        hash += (idIndicator != null ? idIndicator.hashCode() : 0);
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
        if (!(object instanceof Indicators)) {
            return false;
        }
        Indicators other = (Indicators) object;
        // Equality is by idIndicator alone, and two instances whose keys are both null are also
        // equal.
        if ((this.idIndicator == null && other.idIndicator != null) || (this.idIndicator != null && !this.idIndicator.equals(other.idIndicator))) {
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

        // Each link that is not set is shown as "null". For example, id 7 with no parameter, type 2, report 5, subsystem 9 and
        // value "0.8" gives ";id:7;idIndPar: null;idIndType: 2;idRep: 5;idSs: 9;val: 0.8".
        String msg = ";id:" + getIdIndicator() + ";idIndPar: "
                + (getIdIndicatorParameter() != null ? getIdIndicatorParameter().getIdIndicatorParameter() : "null")
                + ";idIndType: " + (getIdIndicatorType() != null ? getIdIndicatorType().getIdIndicatorType() : "null")
                + ";idRep: " + (getIdReport() != null ? getIdReport().getIdReport() : "null")
                + ";idSs: " + (getIdSubsystem() != null ? getIdSubsystem().getIdSubsystem() : "null") + ";val: " + getIndicatorValue();

        return msg;
    }

}
