/*
 * Extracts production per subsystem nickname over a list of intervals and persists one Indicators
 * entity per nickname. create takes the month intervals from icdMonth and adds the month-to-date
 * interval when the report does not end on the month's last day. It calls
 * RMDMTDServerProductionService and passes the result to persistMonthlyProductionIndicators. That method
 * checks the data length against the interval count, persists one shared IndicatorsParameters, and
 * batch-persists the indicators. Any Throwable in create is logged rather than thrown.
 */
package cl.cgs.engine.ejb.local.services.production;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.constantes.Metrica;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Indicators;
import cl.cgs.engine.jpa.IndicatorsParameters;
import cl.cgs.engine.jpa.IndicatorsType;
import cl.cgs.engine.jpa.Metricas;
import cl.cgs.engine.jpa.Reports;
import cl.cgs.engine.jpa.Subsystems;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmesdata.service.RMDMTDServerProductionService;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * La interface Service de ServiceProduction es un metodo plano create(), este
 * Service enviara a calcular al servicio RMDKTPDRSE
 */
@Stateless
@LocalBean
public class ServiceProduction implements IServiceReportCreator {

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB
    private FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        try {
            IntervalCutterDefault icdMonth = data.getIcdMonth();
            IInterval intv = data.getIntv();
            Chain chain = data.getChain();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Reports reports =data.getReports();
            IInterval mtdInt = data.getMtdInt();
            List<IInterval> intervalsForProduction = new ArrayList<>();
            // The intervals are copied into a new list, so adding mtdInt below does not touch
            // icdMonth's own list.
            intervalsForProduction.addAll(icdMonth.getIntervalList());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(intv.getToAsDate());
            calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, a report ending on day 15 of a 30-day month gives 15 != 30, so mtdInt
            // is appended; a report ending on day 30 uses only the month intervals.
            if (day != maxDayOfMonth) {
                intervalsForProduction.add(mtdInt);
            }
            RMDMTDServerProductionService productionService = new RMDMTDServerProductionService();
            Map<String, Double[]> production = productionService.extractProduction(intervalsForProduction, chain);
            // A null result skips the report and only logs warnings.
            if (production != null) {
                persistMonthlyProductionIndicators(production, intervalsForProduction, calculatorCache, reports);
            }else{
                LOG.warn("No existe producción extraida por el servicio productionService.extractProduction(intervalsForProduction, chain)");
                LOG.warn("No se ejecuta el reporte de producción persistMonthlyProductionIndicators");
            }
        } catch (Throwable tr){
            LOG.error(tr);
        } 
    }

    
    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Construye y persiste los indicadores de produccion por subsistema e intervalo.
     */
    private void persistMonthlyProductionIndicators(Map<String, Double[]> production, List<IInterval> intervals, CalculatorCache calculatorCache, Reports reports) {
        // The indicator type is read from the cache by index rather than by name.
        IndicatorsType indicatorsType = calculatorCache.getIndicatorsTypeByIndex(103);
        if (production != null) {
            List<Indicators> indicatorEntityList = new ArrayList<>();
            Set<String> nicknames = production.keySet();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            // Only the first nickname's array is checked, and the loop below indexes every array
            // by interval position. An empty map makes next() throw, and create's catch logs that.
            String nextNick = nicknames.iterator().next();
            Double[] arrayProductionToValidate = production.get(nextNick);
            if (arrayProductionToValidate.length != intervals.size()) {
                LOG.error("*********************************************************************************************");
                LOG.error("No es posible realizar el calculo de producción, los tamaños de datos e intervalos no coinciden");
                LOG.error("*********************************************************************************************");
                return;
            }
            // One parameters row is persisted before any indicator and shared by all of them.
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
                ind.setIdIndicatorType(indicatorsType);
                ind.setIdSubsystem(subsystemByNick);
                ind.setIdReport(reports);
                ind.setIdIndicatorParameter(indp);
                Double[] dataOfProduction = production.get(nickname);

                // count advances in step with the interval list, so dataOfProduction[i] belongs to
                // intervals.get(i).
                int count = 0;
                StringBuilder stringBuilder = new StringBuilder();
                double acum = 0;
                for (IInterval interval : intervals) {
                    Date fromAsDate = interval.getFromAsDate();
                    Date toAsDate = interval.getToAsDate();
                    String fromDate = formatter.format(fromAsDate);
                    String toDate = formatter.format(toAsDate);
                    stringBuilder.append(fromDate);
                    stringBuilder.append("|");
                    stringBuilder.append(toDate);
                    stringBuilder.append("|");
                    stringBuilder.append(dataOfProduction[count]);
                    stringBuilder.append(";");
                    // The running total is kept as a double, the precision of the values.
                    acum = acum + dataOfProduction[count];
                    count++;
                }
                // The value ends with a total record from the first interval's start to the last
                // interval's end, with no trailing semicolon. For example, values 10.0 and 5.5
                // give a|b|10.0;b|c|5.5;a|c|15.5.
                String fromDate = formatter.format(intervals.get(0).getFromAsDate());
                String toDate = formatter.format(intervals.get(intervals.size() - 1).getToAsDate());
                stringBuilder.append(fromDate);
                stringBuilder.append("|");
                stringBuilder.append(toDate);
                stringBuilder.append("|");
                stringBuilder.append(acum);
                String builderResult = stringBuilder.toString();
                ind.setIndicatorValue(builderResult);
                indicatorEntityList.add(ind);
            }
            fcRmesEngineJpaControllerLocal.persistIndicatorBatch(indicatorEntityList);
        }
    }
}
