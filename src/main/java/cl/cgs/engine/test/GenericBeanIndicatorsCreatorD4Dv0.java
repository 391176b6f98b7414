/*
 * Turns calculator output into Indicators entities: one per visited subsystem for each plugin
 * indicator whose type the cache knows. For each node handed to the visitor, the calculator's
 * value matrix is read one column at a time. Each column is serialized with json-simple into a
 * data array that holds one desde/hasta/valor object per interval. Every entity shares the given
 * report and parameters and is appended to the caller's list.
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

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Crea los Indicadores generados por el calculador, el formato es JSON:
 * <p>
 * {"data":[{"desde":desde1,"hasta":hasta1,"valor":val1},...,{"desde":desdeN,"hasta":hastaN,"valor":valN}]}
 * </p>
 */
@Stateless(name = "GenericBeanIndicatorsCreatorD4Dv0")
public class GenericBeanIndicatorsCreatorD4Dv0 implements IGenericBeanIndicatorsCreator {

    @Override
    public void createIndicatorsList(Subsystem rootSubsystem,
            final List<Indicators> indicatorEntityList,
            final GenericBeanHistoricCalculator genericBeanHistoricCalculator,
            final CalculatorCache calculatorCache, final Reports reports,
            final List<PluginIndicator> pluginIndicatorList,
            final IndicatorsParameters indicatorsParameters,
            final List<IInterval> intervalList) {

        // Obtained once and reused by the visitor for every node.
        final DateFormatRmes dateFromat = DateFormatRmes.getInstance();
        rootSubsystem.preOrden(new ISubsystemVisitor() {

            @Override
            public void visit(Subsystem node) {
                // Rows follow intervalList and columns follow positions in pluginIndicatorList, so
                // the matrix needs at least intervalList.size() rows and
                // pluginIndicatorList.size() columns.
                double[][] data = genericBeanHistoricCalculator.calculate(node);
                Subsystems subs = calculatorCache.getSubsystemByNick(node.getNickname());

                for (int i = 0; i < pluginIndicatorList.size(); i++) {
                    PluginIndicator pluginIndicator = pluginIndicatorList.get(i);
                    // The type comes from the plugin's own index, but the data column is its list
                    // position i; for example, a plugin at position 2 with index 7 reads
                    // data[j][2] and is typed as index 7.
                    IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(pluginIndicator.getIndex());
                    // A plugin whose type is unknown produces no entity, yet i still advances, so
                    // the plugins after it keep their own columns.
                    if (it != null) {

                        Indicators ind = new Indicators();
                        ind.setIdIndicatorType(it);
                        ind.setIdSubsystem(subs);
                        ind.setIdIndicatorParameter(indicatorsParameters);
                        ind.setIdReport(reports);


                        // json-simple's JSONObject is a HashMap, so the key order in the output
                        // does not follow the order of the put calls.
                        JSONObject indicatorsJO = new JSONObject();
                        JSONArray jsonArray = new JSONArray();

                        for (int j = 0; j < intervalList.size(); j++) {
                            IInterval interval = intervalList.get(j);
                            JSONObject elementJO = new JSONObject();
                            Date fromAsDate = interval.getFromAsDate();
                            Date toAsDate = interval.getToAsDate();
                            double value = data[j][i];

                            String from = dateFromat.formatOnlyDateFormatA(fromAsDate);
                            String to = dateFromat.formatOnlyDateFormatA(toAsDate);

                            elementJO.put("desde", from);
                            elementJO.put("hasta", to);
                            // The double is stored boxed and written by json-simple as a JSON
                            // number, while the formatted dates above go in as strings.
                            elementJO.put("valor", value);
                            jsonArray.add(elementJO);
                        }

                        // With an empty intervalList the stored value is {"data":[]}.
                        indicatorsJO.put("data", jsonArray);

                        ind.setIndicatorValue(indicatorsJO.toString());
                        indicatorEntityList.add(ind);

                    }
                }
            }
        });
    }
}
