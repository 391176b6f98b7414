package cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest;

import java.io.Serializable;

/**
 * Mensaje del servicio Ellipse.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class WorkRequestServiceReadRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
