/*
 * Records the parameters of one historic calculation and hands the actual work to GenericBean. The
 * day, week and month services each call historicCalculate with their own metric code and interval
 * cutter. The IndicatorsParameters row is built and persisted first, and only then passed to
 * calculateAndSaveHistoric, so the calculation always receives a stored row.
 */
package cl.cgs.engine.ejb.local.services.historic;

import cl.cgs.engine.GenericBean;
import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.historicCoreImpl.propagation.ISsPropagator;
import cl.cgs.rmes.properties.Configuration;

import java.math.BigInteger;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ServiceHistoric {

    @EJB
    FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    @EJB
    GenericBean genericBean;

    public void historicCalculate(List<String> elementsToPersist,
            CalculatorCache cc,
            int metricByPeriod, Chains chains, Chain chain,
            IntervalCutterDefault icd,
            ISsPropagator prop, Reports reports,
            Configuration conf, String type) {
        // The row combines the Metricas found for type, the caller's metricByPeriod and a fixed
        // day count of 28.
        IndicatorsParameters indp = new IndicatorsParameters();
        Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(type);
        indp.setAmount(metricByPeriod);
        indp.setIdMetrica(met);
        BigInteger b = BigInteger.valueOf(28);
        indp.setDays(b);
        // Persisted before the call below so the stored parameters exist when GenericBean uses
        // indp.
        fcRmesEngineJpaControllerLocal.persist(indp);
        genericBean.calculateAndSaveHistoric(elementsToPersist, cc, chains, chain, icd, prop, reports, indp, conf);
    }
}
