/*
 * Serializable record of stored calculation properties: an id, the creation and last-modification
 * dates, the modifying user, and the properties themselves as one text string. Only propertiesStr
 * can be read back.
 */
package cl.cgs.engine.transportadores;

import java.io.Serializable;
import java.util.Date;

/**
 * Propiedades de calculo guardadas (texto JSON) con sus datos de modificacion.
 */
public class EngineProperties implements Serializable {

	/**
	 * A fixed serialization version. If this value changes, earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;
	private Date created;
	private Date dateMod;
	private String userMod;
	private String propertiesStr;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setDateMod(Date dateMod) {
		this.dateMod = dateMod;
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
