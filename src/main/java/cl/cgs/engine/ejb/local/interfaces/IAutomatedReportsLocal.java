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
     * @param idPlanta identificador de la planta
     * @param fromDate fecha de inicio del intervalo
     * @param toDate fecha de fin del intervalo
     * @param level nivel del reporte
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void historicalReports(Chain chain, int idPlanta, String fromDate, String toDate, int level) throws EngineRuntimeException;
    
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
     * @param idPlanta identificador de la planta
     * @param level nivel del reporte
     * @param isAutomatic indica si el reporte es automático
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void automaticReports(Chain chain, int idPlanta, int level, boolean isAutomatic) throws EngineRuntimeException;
    
    /**
     * Inicia la generación de reportes históricos de KPIs, CKPIs e Impacto Sistémico.
     * @param chain cadena de la planta, ya abierta
     * @param idPlanta identificador de la planta
     * @param fromDate fecha de inicio del intervalo
     * @param toDate fecha de fin del intervalo
     * @param level nivel del reporte
     * @param clusterLists códigos KpiCluster seleccionados
     * @param clusterMetricType tipo de métrica KpiCluster
     * @param clusterUnitType unidad KpiCluster
     * @throws EngineRuntimeException lanza la excepción de la máquina de KPIs
     */
    public void historicalReportsPlusCluster(Chain chain, int idPlanta, String fromDate, String toDate, int level, List<String> clusterLists, KpiClusterMetricType clusterMetricType, KpiClusterUnitType clusterUnitType) throws EngineRuntimeException;
    
    /**
     * Triggea el cálculo de CKPI e Impacto sistémico Kpi Cluster.
     * @param request datos de la solicitud
     * @return resultado del disparo del cálculo
     */
    public Boolean triggerCKPIAndSystemicImpact(ServicesKPIRequest request);
    
    /**
     * Inicia la generación de reportes históricos de KPIs de forma automática cada cierto tiempo, sin verificar si ya se generaron reportes.
     * @param chain cadena de la planta, ya abierta
     * @param idPlanta identificador de la planta
     * @param level nivel del reporte
     * @param calendar fecha del reporte
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */  
    public void automaticReportsForce(Chain chain, int idPlanta, int level, Calendar calendar) throws EngineRuntimeException;

    /**
     * Igual que la anterior, abriendo antes el archivo de la planta.
     * @param idPlanta identificador de la planta
     * @param level nivel del reporte
     * @param calendar fecha del reporte
     * @throws EngineRuntimeException de ejecución de la máquina de KPIs
     */
    public void automaticReportsForce(int idPlanta, int level, Calendar calendar) throws EngineRuntimeException;
}
