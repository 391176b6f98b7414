/*
 * Maintenance mix of one equipment: its name and nick, plus two MPMC pairs, one for hours and one
 * for counts. Both pairs stay null until they are set, so a reader must check them before reading
 * MP or MC.
 */
package cl.cgs.engine.json;

/**
 * Mix de mantenimiento de un equipo: horas y cantidad.
 */
public class MixMaintJson {

	private String name;
	private String nickName;
	private MPMC horas;
	private MPMC cantidad;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public MPMC getHoras() {
		return horas;
	}

	public void setHoras(MPMC horas) {
		this.horas = horas;
	}

	public MPMC getCantidad() {
		return cantidad;
	}

	public void setCantidad(MPMC cantidad) {
		this.cantidad = cantidad;
	}
}
