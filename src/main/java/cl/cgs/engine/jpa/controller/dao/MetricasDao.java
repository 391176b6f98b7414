package cl.cgs.engine.jpa.controller.dao;

import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Controlador para la entidad Metricas.
 */
@Stateless
public class MetricasDao {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    /**
     * Metrica con el codigo. Nada se captura: un codigo inexistente lanza NoResultException.
     */
    public Metricas findMetricasByCode(String code) {
        return fcRmesEngineJpaControllerLocal.metricasFindByCode(code);
    }
}
