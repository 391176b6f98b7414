/*
 * Contract shared by the stateless creators: fill a caller-owned list with Indicators built from a
 * subsystem tree, a historic calculator's per-interval values and the plugin indicator list, with
 * the cache resolving indicator types and subsystem entities.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.server.GenericBeanHistoricCalculator;

import java.util.List;

public interface IGenericBeanIndicatorsCreator {

    /**
     * Implementations append to indicatorEntityList instead of returning a list, and expect the
     * calculator's matrix to match intervalList by row and pluginIndicatorList by column.
     */
    public void createIndicatorsList(Subsystem rootSubsystem, List<Indicators> indicatorEntityList, final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
                                     final CalculatorCache calculatorCache, final Reports reports, final List<PluginIndicator> pluginIndicatorList,
                                     final IndicatorsParameters indicatorsParameters, final List<IInterval> intervalList);
}
