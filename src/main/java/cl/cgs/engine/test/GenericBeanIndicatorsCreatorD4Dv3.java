/*
 * Produces the same Indicators entities as the json-simple variant, but builds each value string
 * by hand with a StringBuilder. For each node handed to the visitor, it runs the calculator and
 * resolves the node's Subsystems entity by nickname. Then, for each plugin indicator with a known
 * type, it writes {"data":[...]} with one desde/hasta/valor object per interval. The entities
 * share the given report and parameters and are appended to the caller's list in visit order.
 */
package cl.cgs.engine.test;

import cl.cgs.engine.IGenericBeanIndicatorsCreator;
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

/**
 * Crea los Indicadores generados por el calculador, el formato es JSON armado a mano:
 * <p>
 * {"data":[{"desde":"desde1","hasta":"hasta1","valor":val1},...,{"desde":"desdeN","hasta":"hastaN","valor":valN}]}
 * </p>
 */
@Stateless(name = "GenericBeanIndicatorsCreatorD4Dv3")
public class GenericBeanIndicatorsCreatorD4Dv3 implements IGenericBeanIndicatorsCreator {

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem,
            final List<Indicators> indicatorEntityList,
            final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
            final CalculatorCache calculatorCache, final Reports reports,
            final List<PluginIndicator> pluginIndicatorList,
            final IndicatorsParameters indicatorsParameters,
            final List<IInterval> intervalList) {

        // Obtained once and shared by the visitor for every node.
        final DateFormatRmes dateFromat = DateFormatRmes.getInstance();

        rootSubsystem.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem node) {
                // The matrix is indexed as data[interval][plugin position] and must be at least
                // intervalList.size() by pluginIndicatorList.size().
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());

                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    // The type comes from the plugin's index, while the column comes from its list
                    // position i.
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // Plugins with an unknown type are skipped without shifting columns, because i
                    // advances regardless.
                    if (it != null) {

                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);

                        StringBuilder indicators = new StringBuilder();
                        // Unlike the json-simple variant, the keys always come out in the order
                        // desde, hasta, valor.
                        indicators.append("{\"data\":[");

                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            IInterval interval = intervalList.get(j);

                            Date fromAsDate = interval.getFromAsDate();
                            Date toAsDate = interval.getToAsDate();

                            String from = dateFromat.formatOnlyDateFormatA(fromAsDate);
                            String to = dateFromat.formatOnlyDateFormatA(toAsDate);

                            // The formatted dates are placed between quotes exactly as returned,
                            // with no escaping.
                            indicators.append("{\"desde\":\"");
                            indicators.append(from);
                            indicators.append("\",\"hasta\":\"");
                            indicators.append(to);
                            indicators.append("\",\"valor\":");
                            // append(double) uses the Double.toString form, so values look like
                            // 2.0 or 1.0E-4.
                            indicators.append(value);
                            indicators.append("},");
                        }

                        // Quita la coma final del último elemento
                        int length = indicators.length();
                        // The ',' check matters when intervalList is empty: the buffer then ends
                        // with '[', which must stay, giving {"data":[]}; with two intervals, only
                        // the comma after the second object is removed.
                        if (length > 0 && indicators.charAt(length - 1) == ',') {
                            indicators.replace(length - 1, length, "");
                        }

                        indicators.append("]}");

                        ind.setIndicatorValue(indicators.toString());
                        indicatorEntityList.add(ind);

                    }
                }
            }
        });
    }
}
