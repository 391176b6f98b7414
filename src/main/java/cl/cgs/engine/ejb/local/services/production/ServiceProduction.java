/*
 * Produces a per-subsystem production indicator for a report. create collects the month intervals
 * and, when needed, the month-to-date interval, asks RMDMTDServerProductionService for a
 * nickname-to-values map, and passes that map to persistMonthlyProductionIndicators. That method persists
 * one shared IndicatorsParameters row, builds one Indicators entity per nickname whose value is a
 * text list of per-interval amounts followed by a grand total, and saves them all in one batch.
 * add decides whether this bean joins the set of report creators, based on a ConfProc deny list.
 */
package cl.cgs.engine.ejb.local.services.production;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmesdata.service.RMDMTDServerProductionService;

import java.math.BigInteger;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceProduction implements IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceProduction.class);
    /**
     * Injected controller used both for the metric lookup and for every persist in this class.
     */
    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;

    public ServiceProduction() {
    }

    @Override
    public void create(AutomatedReportsBeanServiceData data) {

        try {
            LOG.info("********************************************************** INICIANDO ServiceProduction **********************************************************");

            IntervalCutterDefault icdMonth = data.getIcdMonth();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Reports reports = data.getReports();
            IInterval mtdInt = data.getMtdInt();

            // Order matters: persistMonthlyProductionIndicators pairs each position of a value array with
            // the same position in this list, and rejects arrays whose length differs from the
            // list size.
            List<IInterval> intervalsForProduction = new ArrayList<>();

            intervalsForProduction.addAll(icdMonth.getIntervalList());

            // Calendar uses the default time zone. The test compares the day of intv's end with
            // the month's last day: an end on day 15 of a 31-day month appends mtdInt, while an
            // end on day 31 does not.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(intv.getToAsDate());
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Si el intervalo no termina a fin de mes se agrega el intervalo del mes en curso
            if (day != actualMaximum) {
                intervalsForProduction.add(mtdInt);
            }

            LOG.info("***************************** Antes de persistMonthlyProductionIndicators *****************************");
            RMDMTDServerProductionService productionService = new RMDMTDServerProductionService();
            // The map is keyed by subsystem nickname. A null result only logs warnings and
            // persists nothing.
            Map<String, Double[]> production = productionService.extractProduction(intervalsForProduction, chain);

            if (production != null) {
                persistMonthlyProductionIndicators(production, intervalsForProduction, calculatorCache, reports);
            } else {
                LOG.warn("No existe producción extraida por el servicio productionService.extractProduction(intervalsForProduction, chain)");
                LOG.warn("No se ejecuta el reporte de producción persistMonthlyProductionIndicators");
            }

            LOG.info("***************************** Despues de persistMonthlyProductionIndicators *************************************");
        } catch (Throwable tr) {
            LOG.error(tr);

        }
    }

    @Override
    public String getServiceName() {
        // Simple class name, used by add as the key checked against ConfProc.isDenied.
        return getClass().getSimpleName();
    }

    /**
     * Every Indicators built here gets the same report, the indicator type at cache index 103, and
     * the single parameter row created below.
     */
    private void persistMonthlyProductionIndicators(Map<String, Double[]> production,
            List<IInterval> intervals, CalculatorCache calculatorCache, Reports reports) {

        IndicatorsType it = calculatorCache.getIndicatorsTypeByIndex(103);

        if (production != null) {

            List<Indicators> indicatorEntityList = new ArrayList<>();

            Set<String> nicknames = production.keySet();

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

            // An empty map makes next() throw NoSuchElementException, which create's catch logs. A
            // length mismatch returns before anything is persisted.
            String nextNick = nicknames.iterator().next();
            Double[] arrayProductionToValidate = production.get(nextNick);
            if (!(arrayProductionToValidate.length == intervals.size())) {
                LOG.error("*********************************************************************************************");
                LOG.error("No es posible realizar el calculo de producción, los tamaños de datos e intervalos no coinciden");
                LOG.error("*********************************************************************************************");
                return;
            }
            // One parameter row (amount 1, monthly metric, days 28) is persisted before the loop
            // and shared by every indicator. It stays persisted even if the batch save below
            // fails.
            IndicatorsParameters indp = new IndicatorsParameters();
            Metricas met = fcRmesEngineJpaControllerLocal.metricasFindByCode(Metrica.month.getCode());
            indp.setAmount(1);
            indp.setIdMetrica(met);
            BigInteger daysBigInt = BigInteger.valueOf(28);
            indp.setDays(daysBigInt);

            fcRmesEngineJpaControllerLocal.persist(indp);

            for (String nickname : nicknames) {
                Subsystems subsystemByNick = calculatorCache.getSubsystemByNick(nickname);
                Indicators ind = new Indicators();
                ind.setIdIndicatorType(it);
                ind.setIdSubsystem(subsystemByNick);
                ind.setIdReport(reports);
                ind.setIdIndicatorParameter(indp);

                Double[] dataOfProduction = production.get(nickname);

                // count walks dataOfProduction in step with intervals. acum is a double, and a
                // null element fails on unboxing.
                int count = 0;
                StringBuilder stringBuilder = new StringBuilder();
                double acum = 0.0D;
                for (IInterval interval : intervals) {

                    Date fromAsDate = interval.getFromAsDate();
                    Date toAsDate = interval.getToAsDate();
                    String fromDate = formatter.format(fromAsDate);
                    String toDate = formatter.format(toAsDate);

                    // Each interval contributes "from|to|value;", with dates formatted as
                    // dd-MM-yyyy and the value in Double's string form.
                    stringBuilder.append(fromDate);
                    stringBuilder.append("|");
                    stringBuilder.append(toDate);
                    stringBuilder.append("|");
                    stringBuilder.append(dataOfProduction[count]);
                    stringBuilder.append(";");

                    acum += dataOfProduction[count];
                    ++count;
                }

                // Total acumulado sobre todo el rango de intervalos
                String fromDate = formatter.format(intervals.get(0).getFromAsDate());
                String toDate = formatter.format(intervals.get(intervals.size() - 1).getToAsDate());

                // The closing segment spans from the first interval's start to the last interval's
                // end, carries the double total, and has no trailing semicolon. For example, two
                // intervals holding 10.0 and 5.5 yield "a|b|10.0;c|d|5.5;a|d|15.5".
                stringBuilder.append(fromDate);
                stringBuilder.append("|");
                stringBuilder.append(toDate);
                stringBuilder.append("|");
                stringBuilder.append(acum);

                String builderResult = stringBuilder.toString();
                ind.setIndicatorValue(builderResult);
                indicatorEntityList.add(ind);

            }
            
            try {
                // All indicators are saved in one batch call. A SQLException is logged here, while
                // any other failure reaches create's catch.
                fcRmesEngineJpaControllerLocal.persistIndicatorBatch3(indicatorEntityList);
            } catch (SQLException ex) {
                LOG.error(ex);
            }
        }

    }

    /**
     * Adds this bean to hs when no ConfProc is given, or when the ConfProc does not deny the
     * service name; a denial only logs. Because hs is a HashSet, adding the same bean twice leaves
     * a single entry.
     */
    @Override
    public void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        if (cp == null) {
            final String msg = getServiceName() + " calculado por defecto";
            LOG.info(msg);
            hs.add(this);
        } else if (!cp.isDenied(getServiceName())) {
            final String msg = getServiceName() + " autorizado para calcular";
            LOG.info(msg);
            hs.add(this);
        } else {
            final String msg = "Servicio " + getServiceName() + " no habilitado para cálculo";
            LOG.info(msg);
        } //Servicio no habilitado.
    }

}
