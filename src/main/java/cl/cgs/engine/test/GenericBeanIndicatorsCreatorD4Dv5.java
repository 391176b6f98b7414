/*
 * Stores calculator output as parallel semicolon-separated lists spread over several Indicators
 * entities per subsystem. For each node handed to the visitor, it first adds one entity holding
 * every interval start date and one holding every end date, typed by the two fixed indexes
 * declared here. It then adds one entity per plugin indicator with a known type, holding that
 * plugin's values in interval order. The j-th item of each list belongs to the j-th interval, so a
 * reader must pair entities of the same subsystem and report by position. All entities share the
 * given report and parameters.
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

import java.util.List;

import javax.ejb.Stateless;

/**
 * Crea los Indicadores generados por el calculador. Por subsistema se crea un
 * indicador con las fechas desde, otro con las fechas hasta y uno por cada
 * indicador del calculador:
 * <p>
 * desde1;desde2;.....;desdeN
 * hasta1;hasta2;.....;hastaN
 * val1;val2;.....;valN
 * </p>
 */
@Stateless(name = "GenericBeanIndicatorsCreatorD4Dv5")
public class GenericBeanIndicatorsCreatorD4Dv5 implements IGenericBeanIndicatorsCreator {

    /**
     * Looked up in the cache's by-index map to type the start-date entity; if that index is
     * absent, the lookup gives null and the entity is still added with a null type.
     */
    public static final int HISTORIC_FROM_INDICATOR = 142;
    /**
     * Plays the same role for the end-date entity.
     */
    public static final int HISTORIC_TO_INDICATOR = 143;

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem,
            final List<Indicators> indicatorEntityList,
            final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
            final CalculatorCache calculatorCache, final Reports reports,
            final List<PluginIndicator> pluginIndicatorList,
            final IndicatorsParameters indicatorsParameters,
            final List<IInterval> intervalList) {

        final DateFormatRmes dateFromat = DateFormatRmes.getInstance();
        rootSubsystem.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem node) {
                // Indexed as data[interval][plugin position]; the matrix must be at least
                // intervalList.size() by pluginIndicatorList.size().
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());


                // The two date entities are built for every node, before the plugin loop, and
                // unlike plugin entities they are not skipped when their type lookup returns null.
                Indicators fromIndicators = new Indicators();
                IndicatorsType fromIndicatorsType = calculatorCache.getIndicatorsTypeByIndex(HISTORIC_FROM_INDICATOR);
                fromIndicators.setIdIndicatorType(fromIndicatorsType);
                fromIndicators.setIdReport(reports);
                fromIndicators.setIdSubsystem(subs);
                fromIndicators.setIdIndicatorParameter(indicatorsParameters);

                Indicators toIndicators = new Indicators();
                IndicatorsType toIndicatorsType = calculatorCache.getIndicatorsTypeByIndex(HISTORIC_TO_INDICATOR);
                toIndicators.setIdIndicatorType(toIndicatorsType);
                toIndicators.setIdReport(reports);
                toIndicators.setIdSubsystem(subs);
                toIndicators.setIdIndicatorParameter(indicatorsParameters);

                StringBuilder fromIndicatorsSB = new StringBuilder();
                StringBuilder toIndicatorsSB = new StringBuilder();

                // Start and end dates are collected in one pass, so both strings list the
                // intervals in the same order as the value strings below.
                for (IInterval interval : intervalList) {

                    String from = dateFromat.formatOnlyDateFormatA(interval.getFromAsDate());
                    String to = dateFromat.formatOnlyDateFormatA(interval.getToAsDate());

                    fromIndicatorsSB.append(from);
                    fromIndicatorsSB.append(";");
                    toIndicatorsSB.append(to);
                    toIndicatorsSB.append(";");
                }

                // Each append ends with ';', so the last character is dropped only when something
                // was written; with no intervals both strings stay empty.
                int lengthFrom = fromIndicatorsSB.length();
                if (lengthFrom > 0) {
                    fromIndicatorsSB.replace(lengthFrom - 1, lengthFrom, "");
                }

                int lengthTo = toIndicatorsSB.length();
                if (lengthTo > 0) {
                    toIndicatorsSB.replace(lengthTo - 1, lengthTo, "");
                }

                fromIndicators.setIndicatorValue(fromIndicatorsSB.toString());
                toIndicators.setIndicatorValue(toIndicatorsSB.toString());

                // For each node the list receives start dates, then end dates, then plugin values
                // in pluginIndicatorList order.
                indicatorEntityList.add(fromIndicators);
                indicatorEntityList.add(toIndicators);

                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    // Typed by the plugin's own index, but read from column i, its position in the
                    // list; a plugin with an unknown type is skipped without shifting the later
                    // columns.
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    if (it != null) {

                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);

                        StringBuilder indicators = new StringBuilder();
                        // With values 3.0 and 4.5 over two intervals the result is 3.0;4.5, lining
                        // up item by item with the two date strings.
                        for (int j = 0; j < intervalList.size(); j++) {
                            double value = data[j][i];
                            indicators.append(value);
                            indicators.append(";");
                        }

                        int length = indicators.length();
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
