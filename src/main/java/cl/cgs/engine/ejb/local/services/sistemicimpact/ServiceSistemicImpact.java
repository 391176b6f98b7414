/*
 * Produces the systemic impact report for one plant chain. It reads the chain's tuple-type
 * configuration from the shared report data and parses which MesTupleTypes are selected. It then
 * builds the list of monthly intervals, plus an optional month-to-date interval, and hands
 * everything with the chain's root subsystem to SistemicImpactreportLocalBean.persistData. Whether
 * it runs at all is decided in add, which consults the process configuration by service name; all
 * failures are logged rather than thrown.
 */
package cl.cgs.engine.ejb.local.services.sistemicimpact;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.SistemicImpactreportLocalBean;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.storage.utils.CGSUtilMesTupleTypeJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceSistemicImpact implements IServiceReportCreator {

    private final ILogger LOG = new LoggerWrapper(ServiceSistemicImpact.class);

    @EJB
    SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {

        try {

            SirMesTupleTypeConf sirMesTupleTypeConf = data.getSirMesTupleTypeConf();
            CalculatorCache calculatorCache = data.getCalculatorCache();
            Chains chains = data.getPlanta().getIdChain();
            IInterval intv = data.getIntv();
            boolean isAutomatic = data.isIsAutomatic();
            Chain chain = data.getChain();

            IntervalCutterDefault icdMonth = data.getIcdMonth();

            IInterval mtdInt = data.getMtdInt();

            // Without a configuration row there are no tuple types to select, so the report is
            // skipped with a warning naming the chain.
            if (sirMesTupleTypeConf == null) {
                LOG.warn("sirMesTupleTypeConf no existe para chains " + chains
                        + " en la base de datos, no se calculará el reporte de impacto sistémico");
            } else {
                String smttData = sirMesTupleTypeConf.getSmttData();
                // The parsed map marks, per tuple type, whether it is selected for the report.
                Map<MesTupleType, Boolean> mttToSelected = CGSUtilMesTupleTypeJson.parese(smttData);
                try {

                    IMesNode rootSubsystem = chain.getRootSubsystem();

                    // A copy, so adding the month-to-date interval below leaves the month cutter's
                    // list, which other report threads read, untouched.
                    List<IInterval> sistemicImpactIntervalList = new ArrayList<>(icdMonth.getIntervalList());

                    // Calendar.getInstance uses the JVM default time zone, which the timer
                    // singletons set from the configured zone id, so the day-of-month test follows
                    // that zone.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(intv.getToAsDate());
                    // The month-to-date interval is appended only when intv does not end on the
                    // 1st: an end on the 15th adds it to the monthly list, while an end on the 1st
                    // leaves only the monthly intervals.
                    if (calendar.get(Calendar.DAY_OF_MONTH) != 1) {
                        sistemicImpactIntervalList.add(mtdInt);
                    }

                    sistemicImpactreportLocalBean.persistData(calculatorCache, rootSubsystem,
                            chains, intv, sistemicImpactIntervalList, mttToSelected, isAutomatic, data);

                } catch (RmesPropagationException ex) {
                    LOG.error(ex);
                }
            }
        } catch (Throwable tr) {
            LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        // A missing process configuration means the service runs by default.
        if (cp == null) {
            String msg = getServiceName() + " calculado por defecto";
            LOG.info(msg);
            hs.add(this);
            return;
        }

        // Otherwise it runs unless the configuration denies it under its simple class name,
        // ServiceSistemicImpact.
        if (cp.isDenied(getServiceName()) == false) {
            String msg = getServiceName() + " autorizado para calcular";
            LOG.info(msg);
            hs.add(this);
        } else {
            String msg = "Servicio " + getServiceName() + " no habilitado para cálculo";
            LOG.info(msg);
        }
    }

}
