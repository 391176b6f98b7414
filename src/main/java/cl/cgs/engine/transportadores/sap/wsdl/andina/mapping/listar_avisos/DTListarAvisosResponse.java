package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos;

import java.io.Serializable;

/**
 * Mensaje del servicio SAP de avisos.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class DTListarAvisosResponse implements Serializable {

	private static final long serialVersionUID = 1L;
}
