/*
 * Maps one row of the tsdtf_detencion table to a JPA entity whose integer key co is generated by
 * the database on insert. Each row links to a UbicacionTecnica by matching its ds_nick_nodo text
 * against that location's nick_equipo_rmes. Bean Validation annotations bound the text lengths and
 * mark the ten non-optional columns, the named queries give one equality lookup per mapped column,
 * and the accessors only read and write fields. Identity for equals and hashCode rests on co
 * alone, while toString prints every declared field by reflection and reaches the linked location
 * only through that class's own short toString.
 */
package cl.cgs.engine.jpa;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "tsdtf_detencion")
@XmlRootElement
@NamedQueries({
    // Each query after findAll compares a single field with a parameter of the same name by plain
    // equality. Date finders therefore match only the exact stored timestamp, float finders only
    // the exact stored value, and findByComent only the whole comment text.
    @NamedQuery(name = "TsdtfDetencion.findAll", query = "SELECT t FROM TsdtfDetencion t")
    , @NamedQuery(name = "TsdtfDetencion.findByCo", query = "SELECT t FROM TsdtfDetencion t WHERE t.co = :co")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCo", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCo = :dsCo")
    , @NamedQuery(name = "TsdtfDetencion.findByFeIni", query = "SELECT t FROM TsdtfDetencion t WHERE t.feIni = :feIni")
    , @NamedQuery(name = "TsdtfDetencion.findByFeFin", query = "SELECT t FROM TsdtfDetencion t WHERE t.feFin = :feFin")
    , @NamedQuery(name = "TsdtfDetencion.findByDuracion", query = "SELECT t FROM TsdtfDetencion t WHERE t.duracion = :duracion")
    , @NamedQuery(name = "TsdtfDetencion.findByCoDetencionTipo", query = "SELECT t FROM TsdtfDetencion t WHERE t.coDetencionTipo = :coDetencionTipo")
    , @NamedQuery(name = "TsdtfDetencion.findByDsNickNodo", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsNickNodo = :dsNickNodo")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoTipo", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoTipo = :dsCoTipo")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoCatgoCausa", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoCatgoCausa = :dsCoCatgoCausa")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoCatgoMdf", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoCatgoMdf = :dsCoCatgoMdf")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoCatgoSintoma", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoCatgoSintoma = :dsCoCatgoSintoma")
    , @NamedQuery(name = "TsdtfDetencion.findByDestinoFinal", query = "SELECT t FROM TsdtfDetencion t WHERE t.destinoFinal = :destinoFinal")
    , @NamedQuery(name = "TsdtfDetencion.findByComent", query = "SELECT t FROM TsdtfDetencion t WHERE t.coment = :coment")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoAviso", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoAviso = :dsCoAviso")
    , @NamedQuery(name = "TsdtfDetencion.findByDsCoOrden", query = "SELECT t FROM TsdtfDetencion t WHERE t.dsCoOrden = :dsCoOrden")
    , @NamedQuery(name = "TsdtfDetencion.findByOrdenCosto", query = "SELECT t FROM TsdtfDetencion t WHERE t.ordenCosto = :ordenCosto")
    , @NamedQuery(name = "TsdtfDetencion.findByDetieneSist", query = "SELECT t FROM TsdtfDetencion t WHERE t.detieneSist = :detieneSist")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcEnvAviso", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcEnvAviso = :opcEnvAviso")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcUserUltMod", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcUserUltMod = :opcUserUltMod")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcTiempoAdmin", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcTiempoAdmin = :opcTiempoAdmin")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcTiempoLogistic", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcTiempoLogistic = :opcTiempoLogistic")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcTiempoEjecucion", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcTiempoEjecucion = :opcTiempoEjecucion")
    , @NamedQuery(name = "TsdtfDetencion.findByValidado", query = "SELECT t FROM TsdtfDetencion t WHERE t.validado = :validado")
    , @NamedQuery(name = "TsdtfDetencion.findByCoDetencionStat", query = "SELECT t FROM TsdtfDetencion t WHERE t.coDetencionStat = :coDetencionStat")
    , @NamedQuery(name = "TsdtfDetencion.findByFeReg", query = "SELECT t FROM TsdtfDetencion t WHERE t.feReg = :feReg")
    , @NamedQuery(name = "TsdtfDetencion.findByOpcActv", query = "SELECT t FROM TsdtfDetencion t WHERE t.opcActv = :opcActv")})
public class TsdtfDetencion implements Serializable {

    private static final long serialVersionUID = 1L;
    // Left null by the constructors that omit it; the IDENTITY strategy has the database assign it
    // when the row is inserted, and equals and hashCode read only this field.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "co")
    private Integer co;
    // Must hold 1 to 255 characters, so an empty string fails validation just as null does.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 255)
    @Column(name = "ds_co")
    private String dsCo;
    @Basic(optional = false)
    @NotNull
    @Column(name = "fe_ini")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feIni;
    @Column(name = "fe_fin")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feFin;
    @Column(name = "duracion")
    private Float duracion;
    // A primitive int can never be null, so @NotNull here never fails and an unset value is stored
    // as 0; the same holds for coDetencionStat.
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_detencion_tipo")
    private int coDetencionTipo;
    // Stored as the ds_nick_nodo column and also used as the join key for ut; because the ut
    // mapping is read-only, this field is what decides which location a row points to.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 100)
    @Column(name = "ds_nick_nodo")
    private String dsNickNodo;
    @Size(max = 50)
    @Column(name = "ds_co_tipo")
    private String dsCoTipo;
    @Size(max = 50)
    @Column(name = "ds_co_catgo_causa")
    private String dsCoCatgoCausa;
    @Size(max = 50)
    @Column(name = "ds_co_catgo_mdf")
    private String dsCoCatgoMdf;
    @Size(max = 50)
    @Column(name = "ds_co_catgo_sintoma")
    private String dsCoCatgoSintoma;
    @Size(max = 100)
    @Column(name = "destino_final")
    private String destinoFinal;
    // The bound is Integer.MAX_VALUE, so the size check places no practical limit on the comment
    // length.
    @Size(max = 2147483647)
    @Column(name = "coment")
    private String coment;
    @Size(max = 50)
    @Column(name = "ds_co_aviso")
    private String dsCoAviso;
    @Size(max = 50)
    @Column(name = "ds_co_orden")
    private String dsCoOrden;
    // Kept as BigDecimal so the decimal amount is held exactly rather than through a binary float.
    @Basic(optional = false)
    @NotNull
    @Column(name = "orden_costo")
    private BigDecimal ordenCosto;
    // Primitive boolean, so like validado it defaults to false rather than null when never set.
    @Basic(optional = false)
    @NotNull
    @Column(name = "detiene_sist")
    private boolean detieneSist;
    @Column(name = "opc_env_aviso")
    private Short opcEnvAviso;
    @Size(max = 100)
    @Column(name = "opc_user_ult_mod")
    private String opcUserUltMod;
    @Column(name = "opc_tiempo_admin")
    private Float opcTiempoAdmin;
    @Column(name = "opc_tiempo_logistic")
    private Float opcTiempoLogistic;
    @Column(name = "opc_tiempo_ejecucion")
     private Float opcTiempoEjecucion;
    @Basic(optional = false)
    @NotNull
    @Column(name = "validado")
    private boolean validado;
    @Basic(optional = false)
    @NotNull
    @Column(name = "co_detencion_stat")
    private int coDetencionStat;
    @Basic(optional = false)
    @NotNull
    @Column(name = "fe_reg")
    @Temporal(TemporalType.TIMESTAMP)
    private Date feReg;
    @Column(name = "opc_actv")
    private Short opcActv;

    // Reads the same ds_nick_nodo column as dsNickNodo, matched against the location's
    // nick_equipo_rmes rather than its co key. Because insertable and updatable are false, only
    // dsNickNodo writes that column, and optional = false declares that every row has a matching
    // location.
    @ManyToOne(optional = false)
    @JoinColumn(name = "ds_nick_nodo", referencedColumnName = "nick_equipo_rmes",insertable = false, updatable = false)
    private UbicacionTecnica ut;

    
    public TsdtfDetencion() {
    }

    // Builds an instance carrying only the key, with every other field null, zero or false.
    public TsdtfDetencion(Integer co) {
        this.co = co;
    }

    // Sets exactly the ten fields marked non-optional, leaving feFin, duracion, the other optional
    // columns and ut null; co may be passed as null for a row the database will number.
    public TsdtfDetencion(Integer co, String dsCo, Date feIni, int coDetencionTipo, String dsNickNodo, BigDecimal ordenCosto, boolean detieneSist, boolean validado, int coDetencionStat, Date feReg) {
        this.co = co;
        this.dsCo = dsCo;
        this.feIni = feIni;
        this.coDetencionTipo = coDetencionTipo;
        this.dsNickNodo = dsNickNodo;
        this.ordenCosto = ordenCosto;
        this.detieneSist = detieneSist;
        this.validado = validado;
        this.coDetencionStat = coDetencionStat;
        this.feReg = feReg;
    }

    public Integer getCo() {
        return co;
    }

    public void setCo(Integer co) {
        this.co = co;
    }

    public String getDsCo() {
        return dsCo;
    }

    public void setDsCo(String dsCo) {
        this.dsCo = dsCo;
    }

    public Date getFeIni() {
        return feIni;
    }

    public void setFeIni(Date feIni) {
        this.feIni = feIni;
    }

    public Date getFeFin() {
        return feFin;
    }

    public void setFeFin(Date feFin) {
        this.feFin = feFin;
    }

    public Float getDuracion() {
        return duracion;
    }

    public void setDuracion(Float duracion) {
        this.duracion = duracion;
    }

    public int getCoDetencionTipo() {
        return coDetencionTipo;
    }

    public void setCoDetencionTipo(int coDetencionTipo) {
        this.coDetencionTipo = coDetencionTipo;
    }

    public String getDsNickNodo() {
        return dsNickNodo;
    }

    public void setDsNickNodo(String dsNickNodo) {
        this.dsNickNodo = dsNickNodo;
    }

    public String getDsCoTipo() {
        return dsCoTipo;
    }

    public void setDsCoTipo(String dsCoTipo) {
        this.dsCoTipo = dsCoTipo;
    }

    public String getDsCoCatgoCausa() {
        return dsCoCatgoCausa;
    }

    public void setDsCoCatgoCausa(String dsCoCatgoCausa) {
        this.dsCoCatgoCausa = dsCoCatgoCausa;
    }

    public String getDsCoCatgoMdf() {
        return dsCoCatgoMdf;
    }

    public void setDsCoCatgoMdf(String dsCoCatgoMdf) {
        this.dsCoCatgoMdf = dsCoCatgoMdf;
    }

    public String getDsCoCatgoSintoma() {
        return dsCoCatgoSintoma;
    }

    public void setDsCoCatgoSintoma(String dsCoCatgoSintoma) {
        this.dsCoCatgoSintoma = dsCoCatgoSintoma;
    }

    public String getDestinoFinal() {
        return destinoFinal;
    }

    public void setDestinoFinal(String destinoFinal) {
        this.destinoFinal = destinoFinal;
    }

    public String getComent() {
        return coment;
    }

    public void setComent(String coment) {
        this.coment = coment;
    }

    public String getDsCoAviso() {
        return dsCoAviso;
    }

    public void setDsCoAviso(String dsCoAviso) {
        this.dsCoAviso = dsCoAviso;
    }

    public String getDsCoOrden() {
        return dsCoOrden;
    }

    public void setDsCoOrden(String dsCoOrden) {
        this.dsCoOrden = dsCoOrden;
    }

    public BigDecimal getOrdenCosto() {
        return ordenCosto;
    }

    public void setOrdenCosto(BigDecimal ordenCosto) {
        this.ordenCosto = ordenCosto;
    }

    public boolean getDetieneSist() {
        return detieneSist;
    }

    public void setDetieneSist(boolean detieneSist) {
        this.detieneSist = detieneSist;
    }

    public Short getOpcEnvAviso() {
        return opcEnvAviso;
    }

    public void setOpcEnvAviso(Short opcEnvAviso) {
        this.opcEnvAviso = opcEnvAviso;
    }

    public String getOpcUserUltMod() {
        return opcUserUltMod;
    }

    public void setOpcUserUltMod(String opcUserUltMod) {
        this.opcUserUltMod = opcUserUltMod;
    }

    public Float getOpcTiempoAdmin() {
        return opcTiempoAdmin;
    }

    public void setOpcTiempoAdmin(Float opcTiempoAdmin) {
        this.opcTiempoAdmin = opcTiempoAdmin;
    }

    public Float getOpcTiempoLogistic() {
        return opcTiempoLogistic;
    }

    public void setOpcTiempoLogistic(Float opcTiempoLogistic) {
        this.opcTiempoLogistic = opcTiempoLogistic;
    }



    public Float getOpcTiempoEjecucion() {
        return opcTiempoEjecucion;
    }

    public void setOpcTiempoEjecucion(Float opcTiempoEjecucion) {
        this.opcTiempoEjecucion = opcTiempoEjecucion;
    }

    public boolean getValidado() {
        return validado;
    }

    public void setValidado(boolean validado) {
        this.validado = validado;
    }

    public int getCoDetencionStat() {
        return coDetencionStat;
    }

    public void setCoDetencionStat(int coDetencionStat) {
        this.coDetencionStat = coDetencionStat;
    }

    public Date getFeReg() {
        return feReg;
    }

    public void setFeReg(Date feReg) {
        this.feReg = feReg;
    }

    public Short getOpcActv() {
        return opcActv;
    }

    public void setOpcActv(Short opcActv) {
        this.opcActv = opcActv;
    }

    public UbicacionTecnica getUt() {
        return ut;
    }

    // Changes only the in-memory association; since the join column is read-only, keeping the
    // stored row in step requires setting dsNickNodo to the location's nickEquipoRmes as well.
    public void setUt(UbicacionTecnica ut) {
        this.ut = ut;
    }    
    
    // Derives the hash from co alone: an Integer hashes to its own value, so co 42 gives 42. An
    // entity whose co is still null gives 0 until the insert assigns a key.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (co != null ? co.hashCode() : 0);
        return hash;
    }

    // Compares co only, so two instances with the same key are equal whatever their other fields
    // hold, and two instances both lacking a key compare equal. A null argument fails the
    // instanceof test and gives false, while a subclass instance passes it.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TsdtfDetencion)) {
            return false;
        }
        TsdtfDetencion other = (TsdtfDetencion) object;
        if ((this.co == null && other.co != null) || (this.co != null && !this.co.equals(other.co))) {
            return false;
        }
        return true;
    }
    
      // Builds a text of every field declared in this class, each as name, colon, value and a
      // trailing space, between the class name and a closing bracket. The order follows
      // getDeclaredFields, which returns fields in no particular order.
      @Override
     public String toString() {
     StringBuilder sb = new StringBuilder();
     // getDeclaredFields includes the static serialVersionUID and the ut association, so both
     // appear in the output, while inherited fields are not listed.
     Field fields[] = this.getClass().getDeclaredFields();
              sb.append("cl.cgs.engine.jpa.TsdtfDetencion[");
           for (Field field : fields) {
               // Needed because every field here is private; without it field.get throws
               // IllegalAccessException.
               field.setAccessible(true);
               try {
                   // Reading the value before appending anything means a field whose read fails is
                   // left out entirely, name included.
                   Object valor = field.get(this);
                   sb.append(field.getName());
                   sb.append(": ");
                   // A null value appears as the word null. ut prints through
                   // UbicacionTecnica.toString, which shows only the location's co and so never
                   // walks back into its dets list.
                   sb.append(valor);
                   sb.append(" ");
                   
               } catch (IllegalAccessException e) {
                   // The failure is printed to standard error and the loop goes on to the next
                   // field, so toString never passes IllegalAccessException to its caller.
                   e.printStackTrace();}
           }
            // The last field's trailing space is kept, so a value of 3 printed last ends the text
            // as "3 ]".
            sb.append("]");
     return sb.toString(); }

}
