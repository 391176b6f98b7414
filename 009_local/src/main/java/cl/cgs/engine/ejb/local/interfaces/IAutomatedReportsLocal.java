package cl.cgs.engine.ejb.local.interfaces;

import cl.cgs.engine.exceptions.EngineRuntimeException;
import cl.cgs.engine.transportadores.EngineReports;
import cl.cgs.engine.transportadores.ServicesKPIRequest;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterMetricType;
import cl.cgs.rmes.calculators.kpicluster.KpiClusterUnitType;
import cl.cgs.rmes.common.Chain;

import java.util.Calendar;
import java.util.List;

import javax.ejb.Local;

/**
 * Interfaz local del EJB de reportes automatizados.
 *
 * <p>Expone las operaciones para generación histórica y programada de KPIs,
 * listado de reportes, eliminación de reportes y cálculos de CKPI e
 * impacto sistémico.</p>
 */
@Local
public interface IAutomatedReportsLocal {
    
    /**
     * Generación de reportes históricos para los KPIs en el intervalo dado.
     * @param chain cadena de la planta, ya abierta
     * @param sCtx identificador del contexto de datos
     * @param fromDate fecha de inicio del intervalo
     * @param toDate fecha de fin del intervalo
     * @param metric identificador de la métrica
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void historicalReports(Chain chain, int sCtx, String fromDate, String toDate, int metric) throws EngineRuntimeException;
    
    /**
     * Listado de reportes almacenados para el contexto dado.
     * @param idChain identificador del contexto
     * @return lista de reportes encontrados
     */
    public List<EngineReports> getReports(int idChain);

    /**
     * Elimina el reporte con el identificador dado.
     * @param idReport identificador del reporte a eliminar
     * @return true si se encontró y eliminó el reporte
     */
    public boolean removeReport(int idReport); 
    
    /**
     * Inicia la generación de reportes históricos de KPIs de forma automática cada cierto tiempo.
     * @param chain cadena de la planta, ya abierta
     * @param idPlanta identificador del contexto de datos
     * @param metric identificador del modo
     * @param override indica si ya se generaron reportes con anterioridad
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void automaticReports(Chain chain, int idPlanta, int metric, boolean override) throws EngineRuntimeException;
    
    /**
     * Inicia la generación de reportes históricos de KPIs, CKPIs e Impacto Sistémico.
     * @param chain cadena de la planta, ya abierta
     * @param idChain identificador del contexto
     * @param fromDate fecha de inicio del intervalo
     * @param toDate fecha de fin del intervalo
     * @param metric identificador del modo
     * @param issuesCode códigos KpiCluster seleccionados
     * @param metricType tipo de métrica KpiCluster
     * @param unitType unidad KpiCluster
     * @throws EngineRuntimeException lanza la excepción de la máquina de KPIs
     */
    public void historicalReportsPlusCluster(Chain chain, int idChain, String fromDate, String toDate, int metric, List<String> issuesCode, KpiClusterMetricType metricType, KpiClusterUnitType unitType) throws EngineRuntimeException;
    
    /**
     * Triggea el cálculo de CKPI e Impacto sistémico Kpi Cluster.
     * @param sessionData datos de la sesión del usuario
     * @return resultado del disparo del cálculo
     */
    public Boolean triggerCKPIAndSystemicImpact(ServicesKPIRequest sessionData);
    
    /**
     * Inicia la generación de reportes históricos de KPIs de forma automática cada cierto tiempo, sin verificar si ya se generaron reportes.
     * @param chain cadena de la planta, ya abierta
     * @param idPlanta identificador del contexto de datos
     * @param metric identificador del modo
     * @param lastExecutionTime momento de la última ejecución
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */  
    public void automaticReportsForce(Chain chain, int idPlanta, int metric, Calendar lastExecutionTime) throws EngineRuntimeException;

    /**
     * Igual que la anterior, abriendo antes el archivo de la planta.
     * @param idPlanta identificador de la planta
     * @param metric identificador del modo
     * @param lastExecutionTime momento de la última ejecución
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void automaticReportsForce(int idPlanta, int metric, Calendar lastExecutionTime) throws EngineRuntimeException;
}
