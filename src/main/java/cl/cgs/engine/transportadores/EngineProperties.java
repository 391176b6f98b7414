package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Propiedades de calculo guardadas (texto JSON) con sus datos de modificacion.
 */
public class EngineProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Date created;
	private Date dateMod;
	private String userMod;
	private String propertiesStr;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getDateMod() {
		return dateMod;
	}

	public void setDateMod(Date dateMod) {
		this.dateMod = dateMod;
	}

	public String getUserMod() {
		return userMod;
	}

	public void setUserMod(String userMod) {
		this.userMod = userMod;
	}

	public String getPropertiesStr() {
		return propertiesStr;
	}

	public void setPropertiesStr(String propertiesStr) {
		this.propertiesStr = propertiesStr;
	}
}
