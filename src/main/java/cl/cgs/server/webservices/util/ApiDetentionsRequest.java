package cl.cgs.server.webservices.util;

/**
 * Request of the detentions API: period dates, token and optional hours; read from a multipart
 * form by ApiDetentionsRequestMessageBodyReader or from a JSON body with the same names.
 */
public class ApiDetentionsRequest {

	private String inicioPeriodo;
	private String finPeriodo;
	private String token;
	private String horaInicio;
	private String horaFin;

	public ApiDetentionsRequest() {
	}

	public ApiDetentionsRequest(String inicioPeriodo, String finPeriodo, String token, String horaInicio,
			String horaFin) {
		this.inicioPeriodo = inicioPeriodo;
		this.finPeriodo = finPeriodo;
		this.token = token;
		this.horaInicio = horaInicio;
		this.horaFin = horaFin;
	}

	public String getInicioPeriodo() {
		return inicioPeriodo;
	}

	public void setInicioPeriodo(String inicioPeriodo) {
		this.inicioPeriodo = inicioPeriodo;
	}

	public String getFinPeriodo() {
		return finPeriodo;
	}

	public void setFinPeriodo(String finPeriodo) {
		this.finPeriodo = finPeriodo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getHoraFin() {
		return horaFin;
	}

	public void setHoraFin(String horaFin) {
		this.horaFin = horaFin;
	}
}
