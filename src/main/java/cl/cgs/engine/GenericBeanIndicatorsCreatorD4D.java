/*
 * Builds the same tree-wide plugin indicator entities as GenericBeanIndicatorsCreator, but each
 * value is stored with the interval it belongs to. The tree is visited in pre-order, and each
 * node's calculator matrix is read as [interval][plugin position]. For every plugin type found in
 * the cache, one Indicators entity receives entries of the form from|to|value, separated by
 * semicolons, with the dates formatted by DateFormatRmes.formatOnlyDateFormatA. The entities are
 * appended to the caller's list and not persisted here.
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
import cl.cgs.rmes.utilities.date.DateFormatRmes;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "GenericBeanIndicatorsCreatorD4D")
public class GenericBeanIndicatorsCreatorD4D implements IGenericBeanIndicatorsCreator {

    public GenericBeanIndicatorsCreatorD4D() {
    }

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem, List<Indicators> indicatorEntityList, final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
                                     final CalculatorCache calculatorCache, final Reports reports, final List<PluginIndicator> pluginIndicatorList,
                                     final IndicatorsParameters indicatorsParameters, final List<IInterval> intervalList) {

        // A single formatter instance is fetched once and captured by the visitor for every node.
        final DateFormatRmes dateFromat = DateFormatRmes.getInstance();
        rootSubsystem.preOrden(new ISubsystemVisitor() {
            @Override
            public void visit(Subsystem node) {
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());
                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // Plugins without a cached type produce no entity, while i still selects the
                    // matrix column by list position.
                    if (it != null) {
                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);
                        StringBuilder indicators = new StringBuilder();
                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            IInterval interval = intervalList.get(j);
                            Date fromAsDate = interval.getFromAsDate();
                            Date toAsDate = interval.getToAsDate();
                            // Both bounds of interval j are formatted with the same pattern; the
                            // value then comes from row j of the matrix, so the rows must follow
                            // the order of intervalList.
                            String from = dateFromat.formatOnlyDateFormatA(fromAsDate);
                            String to = dateFromat.formatOnlyDateFormatA(toAsDate);
                            indicators.append(from);
                            indicators.append("|");
                            indicators.append(to);
                            indicators.append("|");
                            indicators.append(value);
                            indicators.append(";");
                        }
                        int length = indicators.length();
                        // Drops the final semicolon: two intervals give
                        // "from1|to1|v1;from2|to2|v2", and an empty interval list leaves an empty
                        // string.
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
