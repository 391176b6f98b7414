/*
 * Builds Indicators entities whose value is plain text rather than JSON. The text holds the
 * intervals as from;to pairs separated by commas, then an @, then the values separated by
 * semicolons. The visitor runs the calculator on each node it is given and resolves the node's
 * Subsystems entity by nickname. It creates one entity per plugin indicator whose type the cache
 * knows, each sharing the given report and parameters. The entities are appended to the caller's
 * list.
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
 * Crea los Indicadores generados por el calculador, el formato por interval es:
 * <p>
 * desde1;hasta1,desde2;hasta2,......,desdeN;hastaN@
 * val1;val2;....valN
 * </p>
 */
@Stateless(name = "GenericBeanIndicatorsCreatorD4Dv4")
public class GenericBeanIndicatorsCreatorD4Dv4 implements IGenericBeanIndicatorsCreator {

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem,
            final List<Indicators> indicatorEntityList,
            final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
            final CalculatorCache calculatorCache, final Reports reports,
            final List<PluginIndicator> pluginIndicatorList,
            final IndicatorsParameters indicatorsParameters,
            final List<IInterval> intervalList) {

        // Obtained once and reused for every node the visitor receives.
        final DateFormatRmes dateFromat = DateFormatRmes.getInstance();

        rootSubsystem.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem node) {
                // Indexed as data[interval][plugin position]; the matrix must have at least
                // intervalList.size() rows and pluginIndicatorList.size() columns.
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());

                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    // Typed by the plugin's own index, but its values are read from column i, its
                    // position in the list.
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // A skipped plugin does not shift the columns, because i advances regardless.
                    if (it != null) {

                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);

                        StringBuilder indicators = new StringBuilder();
                        // Collects this plugin's column, one value per interval in list order,
                        // each followed by ';'.
                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            indicators.append(value);
                            indicators.append(";");
                        }

                        int length = indicators.length();
                        // Every append ends with a separator, so a non-empty buffer always ends in
                        // ';' and can be trimmed without checking; an empty intervalList leaves
                        // the buffer empty.
                        if (length > 0) {
                            indicators.replace(length - 1, length, "");
                        }

                        StringBuilder indicatorsFinal = new StringBuilder();

                        // The interval pairs are written apart from the values, with ';' inside a
                        // pair and ',' between pairs; the final ',' is trimmed the same way as
                        // above.
                        for (IInterval interval : intervalList) {
                            Date fromAsDate = interval.getFromAsDate();
                            String from = dateFromat.formatOnlyDateFormatA(fromAsDate);
                            Date toAsDate = interval.getToAsDate();
                            String to = dateFromat.formatOnlyDateFormatA(toAsDate);
                            indicatorsFinal.append(from);
                            indicatorsFinal.append(";");
                            indicatorsFinal.append(to);
                            indicatorsFinal.append(",");
                        }

                        int lengthFinal = indicatorsFinal.length();
                        if (lengthFinal > 0) {
                            indicatorsFinal.replace(lengthFinal - 1, lengthFinal, "");
                        }

                        indicatorsFinal.append("@");
                        indicatorsFinal.append(indicators);

                        ind.setIndicatorValue(indicatorsFinal.toString());
                        indicatorEntityList.add(ind);

                    }
                }
            }
        });
    }
}
