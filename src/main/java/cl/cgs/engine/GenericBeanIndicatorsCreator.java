/*
 * Builds plugin indicator entities for a whole subsystem tree. The tree is visited in pre-order,
 * and each node's values come from the historic calculator as a matrix indexed by interval and
 * then by plugin indicator. For every plugin whose type index resolves in the cache, one
 * Indicators entity is added, holding that plugin's values over all intervals joined by commas.
 * The entities are only appended to the caller's list, not persisted here.
 */
package cl.cgs.engine;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.rmes.common.Subsystem;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.propagation.ISubsystemVisitor;
import cl.cgs.rmes.plugins.calculator.PluginIndicator;
import cl.cgs.rmes.server.GenericBeanHistoricCalculator;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "GenericBeanIndicatorsCreator")
public class GenericBeanIndicatorsCreator implements IGenericBeanIndicatorsCreator {

    public GenericBeanIndicatorsCreator() {
    }

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem, List<Indicators> indicatorEntityList, final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
                                     final CalculatorCache calculatorCache, final Reports reports, final List<PluginIndicator> pluginIndicatorList,
                                     final IndicatorsParameters indicatorsParameters, final List<IInterval> intervalList) {
        rootSubsystem.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                // Rows are intervals and columns are plugin positions, so the matrix needs at
                // least intervalList.size() rows and pluginIndicatorList.size() columns.
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());
                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // Plugins whose type is not in the cache are skipped, but the column index i
                    // still follows the position in pluginIndicatorList.
                    if (it != null) {
                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);
                        StringBuilder indicators = new StringBuilder();
                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            indicators.append(value);
                            indicators.append(",");
                        }
                        int length = indicators.length();
                        // Removes the trailing comma, so the values 1.0 and 2.5 give "1.0,2.5"; an
                        // empty interval list leaves an empty string.
                        if (length > 0) {
                            indicators.replace(length - 1, length, "");
                        }
                        ind.setIndicatorValue(indicators.toString());
                        indicatorEntityList.add(ind);
                    }
                }
            }
        });
    }

}
