package cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso;

import java.io.Serializable;

/**
 * Mensaje del servicio SAP de avisos.
 * Solo el tipo: la vista remota IFCClienteRemote no tiene implementacion.
 */
public class MaintenanceRequestChangeConfirmationMessageSync implements Serializable {

	private static final long serialVersionUID = 1L;
}
