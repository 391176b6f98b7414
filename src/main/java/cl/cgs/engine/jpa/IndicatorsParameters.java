/*
 * Stores a named set of parameters tied to one metric: an integer amount and a BigInteger day
 * count. Callers fill the fields through the setters and persist the instance. The getters read
 * back only the generated key and the name. Equality and hashing use the generated key in column
 * id_indicator_parameter.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Parameters an indicator was calculated with: metric, amount of periods and days.
 */
@Entity
@Table(name = "indicators_parameters")
@XmlRootElement
public class IndicatorsParameters implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key column is id_indicator_parameter, not id, and the database fills it on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_indicator_parameter")
    private Integer idIndicatorParameter;
    /**
     * Bean Validation limits the name to 100 characters; a null name is allowed.
     */
    @Size(max = 100)
    @Column(name = "name")
    private String name;
    /**
     * Primitive int, so an instance whose amount was never set stores 0, not null.
     */
    @Column(name = "amount")
    private int amount;
    /**
     * BigInteger maps to a whole-number column and stays null when it is not set.
     */
    @Column(name = "days")
    private BigInteger days;
    /**
     * Many-to-one link to Metricas through id_metrica, so several parameter rows may point at the
     * same metric.
     */
    @JoinColumn(name = "id_metrica", referencedColumnName = "id_metrica")
    @ManyToOne
    private Metricas idMetrica;

    public IndicatorsParameters() {
    }

    public Integer getIdIndicatorParameter() {
        return idIndicatorParameter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDays(BigInteger days) {
        this.days = days;
    }

    public void setIdMetrica(Metricas idMetrica) {
        this.idMetrica = idMetrica;
    }

    @Override
    public int hashCode() {
        // Uses only the generated key, so two unsaved instances both hash to 0.
        return idIndicatorParameter != null ? idIndicatorParameter.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof IndicatorsParameters)) {
            return false;
        }
        IndicatorsParameters other = (IndicatorsParameters) object;
        return this.idIndicatorParameter == null ? other.idIndicatorParameter == null : this.idIndicatorParameter.equals(other.idIndicatorParameter);
    }

    @Override
    public String toString() {
        return "cl.cgs.engine.jpa.IndicatorsParameters[ idIndicatorParameter=" + idIndicatorParameter + " ]";
    }
}
