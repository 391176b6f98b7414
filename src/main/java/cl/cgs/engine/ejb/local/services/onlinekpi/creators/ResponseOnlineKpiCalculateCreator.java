/*
 * Builds the online KPI response for a user period across several chains. It parses the period
 * bounds and the fiscal-year start with the report time, and rejects periods that the interval
 * check finds to contain that fiscal start. The propagation interval then reaches back to the
 * fiscal start, so year-to-date figures can be computed. Each chain is propagated through
 * ChainPropagationData. Each leaf node with recorded failures becomes one ResponseEquipment built
 * by ResponseEquipmentCreator. If no equipment qualifies, an OnlineKpiException is raised instead
 * of returning an empty response.
 */
package cl.cgs.engine.ejb.local.services.onlinekpi.creators;

import cl.cgs.engine.ejb.local.services.onlinekpi.OnlineKpiException;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseEquipment;
import cl.cgs.engine.ejb.local.services.onlinekpi.transporter.ResponseOnlineKpiCalculate;
import cl.cgs.engine.ejb.util.SUtilDateNeo;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.IntervalFactory;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.metricRf.IMetric;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationData;
import cl.cgs.rmes.historicCoreImpl.metric.ISsMetric;
import cl.cgs.rmes.historicCoreImpl.metric.MetricFactory;
import cl.cgs.rmes.historicCoreImpl.metric.TimeMetric;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IIntervalCutter;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.properties.Configuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ResponseOnlineKpiCalculateCreator {

    private final static LoggerWrapper LOG = new LoggerWrapper(ResponseOnlineKpiCalculateCreator.class);

    public ResponseOnlineKpiCalculateCreator() {
    }

    /**
     * Throws OnlineKpiException in two cases: when the period crosses the fiscal start, and when
     * no equipment has failures in it. RuntimeException comes from a non-leaf node.
     */
    public ResponseOnlineKpiCalculate create(OnlineKpiCalculatorData okcd)
            throws OnlineKpiException {

        Configuration configuration = okcd.getConfiguration();

        String finPeriodo = okcd.getFinPeriodo();
        String inicioPeriodo = okcd.getInicioPeriodo();
        String horaReporte = okcd.getHoraReoporte();

        List<ResponseEquipment> equipmentsList = new ArrayList<ResponseEquipment>(); //List of equipments

        ResponseEquipmentCreator rec = new ResponseEquipmentCreator();

        // Both bounds use the same report time, so a one-day period runs from that time on the
        // start date to that time on the end date.
        Date initDate = SUtilDateNeo.getDate(okcd.getInicioPeriodo(), horaReporte);

        Date endDate = SUtilDateNeo.getDate(okcd.getFinPeriodo(), horaReporte);
        IInterval interval = IntervalFactory.create(initDate, endDate);
        // The cutter splits the user period into one-day slices. The resulting intervalList is
        // shared by every equipment created below.
        IIntervalCutter cutter = new IntervalCutterDefault(interval, TimeMetric.DAY, 1);



        // Two separate metric objects come from the same configuration, one used for the daily
        // figures and one for the fiscal-year-to-date figures.
        ISsMetric dayMetric = MetricFactory.getMetric(configuration);
        ISsMetric fytdMetric = MetricFactory.getMetric(configuration);

        List<IInterval> intervalList = cutter.getIntervalList();


        Date fromFYTD = SUtilDateNeo.getDate(okcd.getInicioPeriodoFYTD(), horaReporte);

        LOG.info("*****------ Comparando intervalo: " + interval + " con fromFYTD: " + fromFYTD + " ------*****");

        // The check uses fromFYTD before any correction, so it compares the period with the fiscal
        // start as supplied in the request.
        if (interval.containsDoNotIncludeLeftBorder(fromFYTD)) {

            String msg = (new StringBuilder("Intervalo ingresado por el usuario: ")).
                    append(interval).
                    append(" se intersecta con fecha de año fiscal").
                    append(fromFYTD).
                    append(". Seleccionar rango de fecha que no contenga al año fiscal o que no termine en el año fiscal").toString();
            throw new OnlineKpiException(msg);
        }


        // By default propagation starts at the fiscal start. The block below may replace it with
        // an earlier date.
        Date initDateYTD = SUtilDateNeo.getDate(okcd.getInicioPeriodoFYTD(), horaReporte);

        // A period starting before the fiscal start belongs to the previous fiscal year.
        // fromFYTD then moves back one year, for example from month 4 of year N to month 4 of
        // year N-1, and propagation begins at that corrected fiscal start or at the user start,
        // whichever is earlier.
        if (interval.getFromAsDate().before(fromFYTD)) {

            Calendar calendar = Calendar.getInstance();
            LOG.info("Se solicitan datos de año fiscal " + fromFYTD + " con fecha de usuario " + interval.getFromAsDate() + ". Se debe trabajar con el año fiscal anterior");
            calendar.setTime(fromFYTD);
            calendar.add(Calendar.YEAR, -1);
            fromFYTD = calendar.getTime();
            initDateYTD = fromFYTD.before(interval.getFromAsDate()) ? fromFYTD : interval.getFromAsDate();
            LOG.info("Usando fromYTD corregido:" + fromFYTD);
        }

        // Propagation runs from the earlier of the user start and the fiscal start that applies to
        // the period, so year-to-date figures cover the whole span.
        IInterval intervalPropagationData = IntervalFactory.create(initDateYTD, endDate);


        // Every chain is propagated before the first equipment is built, because
        // getChainPropagationData builds the whole list up front.
        for (ChainPropagationData data : getChainPropagationData(okcd.getChainList(),
                okcd.getConfiguration(), intervalPropagationData)) {


            Chain chain = data.getChain();

            for (IMesNode node : data.getNodes()) {
                // ChainPropagationData keeps only leaf subsystems, so this check guards against
                // nodes from any other source.
                if (!node.isLeaf()) {
                    throw new RuntimeException("El nodo no corresponde a un equipo: " + node.getNickname());
                }

                // The dictionary maps node nicknames to SAP names. A nickname it does not contain
                // yields null, which is still passed on to the equipment creator.
                String sapName = okcd.getDiccionario().get(node.getNickname());
                LOG.debug(node.getNickname() + "->" + sapName);

                // The impact map is chosen by the nickname of the chain's root subsystem, so every
                // node of one chain shares the same map.
                Map<String, String> mapSsImpact = okcd.getMapChainSsImpact().get(data.getChain().getRootSubsystem().getNickname());


                // Equipment without failures in the propagated interval is left out of the
                // response.
                if (!((RmesPropagationData) data.getProcessor().getMap().get(node)).getFailures().isEmpty()) {


                    // fromFYTD is passed after any one-year correction, so the creator's
                    // year-to-date figures start at the fiscal year that applies to the period.
                    equipmentsList.add(rec.create(chain, mapSsImpact, sapName, node, (IMetric) dayMetric,
                            data.getProcessor(), intervalList, (IMetric) fytdMetric, fromFYTD));

                }

            }
        }


        // An empty list means no node in any chain had failures, and this is reported as an error
        // rather than as an empty response.
        if (equipmentsList.isEmpty()) {
            String msg = "Plantas sin datos para periodo de analisis: " + interval;
            throw new OnlineKpiException(msg);

        }

        ResponseOnlineKpiCalculate rokc = new ResponseOnlineKpiCalculate();


        // The response carries the period as the original request strings, not as the parsed
        // dates.
        rokc.setEquipments(equipmentsList);
        rokc.setFinPeriodo(finPeriodo);
        rokc.setInicioPeriodo(inicioPeriodo);
        return rokc;
    }

    /**
     * Builds one ChainPropagationData for each chain, in the order of chainList. A chain whose
     * propagation failed still appears, with no nodes.
     */
    private Iterable<ChainPropagationData> getChainPropagationData(List<Chain> chainList, Configuration conf, IInterval interval) {

        List<ChainPropagationData> list = new ArrayList<>();

        for (Chain chain : chainList) {
            list.add(new ChainPropagationData(chain, conf, interval));
        }

        return list;
    }
}
