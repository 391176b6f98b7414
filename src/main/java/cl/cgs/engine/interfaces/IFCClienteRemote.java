/*
 * Remote EJB contract through which a client reaches the engine: enterprise and plant structures,
 * plant and tuple uploads, licenses and reports, SAP advice create, list, read and update, login,
 * catalogs, properties, indicators and period adjustments, and Ellipse work request and work order
 * reads. It only declares signatures, so behaviour lives in the implementing bean. The SAP and
 * Ellipse methods declare plain Exception, most structure and report methods declare
 * EngineRuntimeException, and the login, catalog and property methods declare no exceptions at
 * all.
 */
package cl.cgs.engine.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineAjustePeriodos;
import cl.cgs.engine.transportadores.EngineCatalog;
import cl.cgs.engine.transportadores.EngineIndicatorType;
import cl.cgs.engine.transportadores.EngineIndicatorUsage;
import cl.cgs.engine.transportadores.EngineNode;
import cl.cgs.engine.transportadores.EngineProperties;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.EngineSsNode;
import cl.cgs.engine.transportadores.EngineSsTuple;
import cl.cgs.engine.transportadores.ServerResponseObject;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workorder.WorkOrderServiceReadRequestDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadReplyDTO;
import cl.cgs.engine.transportadores.ellipse.wsdl.collahuasi.mapping.com.mincom.enterpriseservice.ellipse.workrequest.WorkRequestServiceReadRequestDTO;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.DtCrearAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.crear_aviso.MaintenanceRequestCreateConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAviso;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.leer_aviso.DtReadAvisoRes;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosRequest;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.listar_avisos.DTListarAvisosResponse;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.MaintenanceRequestChangeConfirmationMessageSync;
import cl.cgs.engine.transportadores.sap.wsdl.andina.mapping.modificar_aviso.Transporter;

import java.util.List;

import javax.ejb.Remote;

@Remote
public interface IFCClienteRemote {
	//Métodos para las pruebas de conexión
	public boolean testLogin();	
	
	/**
	 * Overload keyed by plant id; the next method takes no id, and both return EngineNode lists.
	 */
	public List<EngineNode> getEstructuraEmpresarial(int plant_id) throws EngineRuntimeException;
	
	public List<EngineNode> getEstructuraEmpresarial() throws EngineRuntimeException;
	
	/**
	 * Returns EngineSsNode entries rather than EngineNode, for the same kind of plant id as the
	 * overload above.
	 */
	public List<EngineSsNode> getEstructuraPlanta(int plant_id) throws EngineRuntimeException;
	
	/**
	 * Takes the node, an auto-identify flag, a system EngineSsNode and its qualification tuples in
	 * one call, while uploadTuplas below sends tuples for a single component id.
	 */
	public boolean uploadPlanta(EngineNode node, boolean autoidentificar, EngineSsNode sistema, List<EngineSsTuple> qualifications) throws EngineRuntimeException;
	
	/**
	 * Looks up by company id and name and returns an int rather than a boolean, with no declared
	 * exception.
	 */
	public int existPlant(int empresa_id, String name);
	
	public boolean uploadTuplas(int componente_id, List<EngineSsTuple> qualifications) throws EngineRuntimeException;
			
	/**
	 * Takes a boxed Integer, unlike the int ids elsewhere, so a caller is able to pass null.
	 */
	public EngineNode getPlantaData(Integer id) throws EngineRuntimeException;
	
	public String getLicenseFile(String macId) throws EngineRuntimeException;
	
	/**
	 * Returns void, so a caller knows of success only by the call completing without an exception.
	 */
	public void createReport(EngineNode data_node, String reportName, String path) throws EngineRuntimeException;
	
	public List<EngineReports> getReports(int planta_id) throws EngineRuntimeException;
	
	/**
	 * Works per planta_id like getReports, but reports its outcome as a boolean and declares no
	 * exception.
	 */
	public boolean removeReports(int planta_id);
	
	/**
	 * Setter and getter pair for a per-plant boolean flag, both keyed by planta_id.
	 */
	public boolean setAutomaticReportPlanta(int planta_id, boolean generate);
	
	public boolean getAutomaticReportPlanta(int planta_id);
	
	//métodos para conexión con SAP
	public MaintenanceRequestCreateConfirmationMessageSync createAdvice(DtCrearAviso infoAviso, 
			String userNameService, String pathLogPropertiesFile) throws Exception;
	
	/**
	 * Takes a host and a client and returns a boolean, declaring Exception like the other SAP
	 * operations.
	 */
	public boolean initConnection(String host, String client) throws Exception;	
	
	/**
	 * Each SAP advice operation takes the service user name and a log properties file path on
	 * every call, alongside its request DTO.
	 */
	public DTListarAvisosResponse listAdviceResponse (DTListarAvisosRequest listAdviceRequest,
			String userNameService, String pathLogPropertiesFile) throws Exception;
	
	public DtReadAvisoRes readAdviceResponse (DtReadAviso readAdvice,
			String userNameService, String pathLogPropertiesFile) throws Exception;
			
	/**
	 * Update takes a Transporter and returns a change confirmation, whereas create takes a
	 * DtCrearAviso and returns a create confirmation.
	 */
	public MaintenanceRequestChangeConfirmationMessageSync  updateAdvice (Transporter updateAdvice,
																			String userNameService, 
																			String pathLogPropertiesFile) throws Exception;

	
	
	/**
	 * <p>Métodos de login, catálogos, propiedades, indicadores y plantas
	 * centralizados en esta instancia.
	 * </p>
	 */
	public ServerResponseObject loginRmes(String sUserName, String sPassword); 
	
	/**
	 * Takes only the user name and the new password, with no current-password parameter.
	 */
	public boolean changePassword(String sUserName, String sNewPassword);
	
	/**
	 * Returns a single catalog by company id, while getCatalogs returns a list keyed by a
	 * stored-at id.
	 */
	public EngineCatalog getCatalog(int iEmpresaId);
	
	public List<EngineCatalog> getCatalogs(int iStoredAtId);
	
	public boolean uploadCatalog(EngineCatalog catalog);
	
	/**
	 * Properties are read and uploaded as one object, with no id argument.
	 */
	public EngineProperties getProperties();
	
	public boolean uploadProperties(EngineProperties properties);
	
	public List<EngineIndicatorUsage> getIndicatorUsages();
	
	/**
	 * Indicator types have a getter here but no upload method, unlike indicator usages.
	 */
	public List<EngineIndicatorType> getIndicatorTypes();
	
	public boolean uploadIndicatorUsages(List<EngineIndicatorUsage> referenceTypeList);
	
	/**
	 * Period adjustments are read and uploaded as whole lists.
	 */
	public List<EngineAjustePeriodos> getAjustePeriodos();
	
	public boolean uploadAjustePeriodos(List<EngineAjustePeriodos> adjustPeriodsList);
	
	/**
	 * Besides the plant id, takes a boolean remove flag whose effect is left to the
	 * implementation.
	 */
	public boolean removePlant(int plantBorrar, boolean remove);
	
	/**
	 * <p>Métodos para acceder a Ellipse, centralizados en esta instancia;
	 * para ello se requiere el init inicializador:
	 * </p>
	 */
	public boolean initEllipseConnection(String bussinesName, String pathToProperties, String service, String testUserName,
			String testPassword) throws Exception;
	
	/**
	 * Both Ellipse reads take a user name, a password and an sType string on every call, alongside
	 * the request DTO.
	 */
	public WorkRequestServiceReadReplyDTO readWorkRequest(WorkRequestServiceReadRequestDTO parameters, String sUserName, String sPassword, String sType) throws Exception;
	
	public WorkOrderServiceReadReplyDTO readWorkOrder(WorkOrderServiceReadRequestDTO parameters, String sUserName, String sPassword, String sType) throws Exception;
}
