package cl.cgs.engine.jpa.controller.local;

import cl.cgs.engine.jpa.CkpisiIndicators;
import cl.cgs.engine.jpa.ClusterReportConfig;
import cl.cgs.engine.jpa.Grafos;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.ReportsType;
import cl.cgs.engine.jpa.RmsProperties;
import cl.cgs.engine.jpa.Usuarios;
import cl.cgs.engine.jpa.controller.exceptions.RMSLoginException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * Acceso a la base de datos del motor (unidad de persistencia lib-engine-jpa-PU) para los
 * calculadores, los servicios de reportes y la administracion de plantas.
 */
@Local
public interface FcRmesEngineJpaControllerLocal {

    /** Todos los tipos de indicador; lista vacia si no hay. */
    List<IndicatorsType> findAllIndicatorsTypes();

    /** Codigos de todas las listas de subsistemas. */
    List<String> findAllListOfSubsystemsCodes();

    /** Nombres de las listas automaticas y no borradas de la planta. */
    List<String> findAutimaticListOfSubsystemsNames(Plantas planta);

    /** Configuracion del reporte cluster de la planta, o null si no tiene. */
    ClusterReportConfig findClusterReportConfigByPlant(Plantas planta);

    /** Parametros distintos que usan los indicadores del reporte. */
    List<IndicatorsParameters> findIndicatorsParametersByReport(Reports report);

    /** Borra los indicadores del reporte y entrega cuantos borro. */
    int deleteIndicators(Reports report);

    void remove(Object entity);

    /** Metrica con el codigo; NoResultException si no existe. */
    Metricas metricasFindByCode(String code);

    /** Planta con el nickname, o null si no existe. */
    Plantas findPlantByNickName(String nickName);

    /** Reporte por id, o null si no existe. */
    Reports findReportsById(int idReport);

    /** Reportes de la cadena ordenados por fecha de generacion ascendente (el ultimo es el mas nuevo). */
    List<Reports> findReportsByIdChain(int idChain);

    boolean getAutomaticReportPlanta(int idPlanta);

    /** Cambia el flag automatico de la planta; false si la planta no existe. */
    boolean setAutomaticReportPlanta(int idPlanta, boolean autoReport);

    /** Propiedades guardadas en la base de datos, o null si no hay. */
    RmsProperties getProperties();

    /** Grafo por id, o null si no existe. */
    Grafos grafosFind(int id);

    <T> T merge(T entity);

    /** Guarda la entidad y escribe de inmediato, de modo que su id generado ya se puede leer. */
    void persist(Object entity);

    /** Guarda cada entidad de la coleccion. */
    void persistIndicatorBatch(Collection<?> entities);

    /** Guarda los indicadores en un lote; un error de la base de datos llega como SQLException. */
    void persistIndicatorBatch3(List<Indicators> entities) throws SQLException;

    void persistCkpiIndicatorsBatch(List<Indicators> entities);

    void persistCkpiSiIndicatorsBatch(List<CkpisiIndicators> entities);

    /** Planta por id, o null si no existe (o si el id es null). */
    Plantas plantasFind(Integer idPlanta);

    /** Planta del grafo idPadre con el nombre dado, o null si no existe. */
    Plantas plantasFindByIdPadreyNombre(int idPadre, String nombrePlanta);

    /** Tipo de reporte con el nombre; NoResultException si no existe. */
    ReportsType reportsTypeFindByName(String name);

    /** Ejecuta el procedimiento almacenado sp_update_list_indicators. */
    void spUpdateListIndicatorsProcedure();

    /** Usuario con el login; RMSLoginException si no existe. */
    Usuarios usuariosFindByUsuarioLogin(String login) throws RMSLoginException;
}
