/*
 * Builds the systemic impact report for the plant's chain over the monthly intervals, plus the
 * month-to-date interval when the period does not end on the first of a month. create reads its
 * configuration, cache, chain and intervals from the shared report data, parses the configured
 * tuple-type selection, and hands everything to SistemicImpactreportLocalBean.persistData. A
 * missing configuration skips the report with a warning, and every failure is logged instead of
 * thrown.
 */
package cl.cgs.engine.ejb.local.services.sistemicimpact;

import cl.cgs.engine.cache.CalculatorCache;
import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.SistemicImpactreportLocalBean;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.Chains;
import cl.cgs.engine.jpa.SirMesTupleTypeConf;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;
import cl.cgs.rmes.common.Chain;
import cl.cgs.rmes.historicCore.interfacesRf.IInterval;
import cl.cgs.rmes.historicCore.interfacesRf.IMesNode;
import cl.cgs.rmes.historicCore.interfacesRf.MesTupleType;
import cl.cgs.rmes.historicCore.propagation.RmesPropagationException;
import cl.cgs.rmes.historicCoreImpl.metric.intervalcut.IntervalCutterDefault;
import cl.cgs.rmes.storage.utils.CGSUtilMesTupleTypeJson;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceSistemicImpact implements IServiceReportCreator {

    //
    // Private Attributes
    //
    private final ILogger LOG = new LoggerProcessTracker();
    //
    // EJB Injects
    //
    @EJB
    SistemicImpactreportLocalBean sistemicImpactreportLocalBean;

    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        // Catches Throwable, so even Errors from anywhere below are logged and never reach the
        // caller.
        try {
            // 
            // Obtener configuracion SIR
            //
            SirMesTupleTypeConf sirMesTupleTypeConf = data.getSirMesTupleTypeConf();
            
            //
            // For cacher
            //
            CalculatorCache calculatorCache = data.getCalculatorCache();

            //
            // Objetos necesarios para calculo
            //
            Chains chains = data.getPlanta().getIdChain();

            // These lookups all run before the null check on the configuration, so a failure in
            // any of them lands in the outer handler, not the warning.
            IInterval intv = data.getIntv();

            boolean isAutomatic = data.isIsAutomatic();

            Chain chain = data.getChain();

            IntervalCutterDefault icdMonth = data.getIcdMonth();

            IInterval mtdInt = data.getMtdInt();

            //
            // Validar que la entidad no sea nula
            //
            if (sirMesTupleTypeConf == null) {
                // A missing configuration is treated as a normal skip: it is logged as a warning
                // and nothing is persisted.
                this.LOG.warn("sirMesTupleTypeConf no existe para chains " + chains + " en la base de datos, no se calculará el reporte de impacto sistémico");
                return;
            }

            //
            // Obtener datos de la configuración
            //
            String smttData = sirMesTupleTypeConf.getSmttData();

            // Maps each MesTupleType to whether it is selected in the stored configuration text;
            // persistData receives the whole map.
            Map<MesTupleType, Boolean> mttToSelected = CGSUtilMesTupleTypeJson.parese(smttData);

            // Propagation failures from the chain or from persistData are logged here and end the
            // run without persisting.
            try {
                IMesNode rootSubsystem = chain.getRootSubsystem();
                // The MTD interval may be appended to the list returned here, so the list passed
                // on holds the month slices and possibly one more entry.
                List<IInterval> sistemicImpactIntervalList = icdMonth.getIntervalList();

                Calendar calendar = Calendar.getInstance();
                // The decision below uses the end of the report interval, read through the default
                // time zone of Calendar.getInstance.
                calendar.setTime(intv.getToAsDate());

                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                // When the period ends on the 1st, the month-to-date interval is left out and only
                // the monthly intervals are used. Ending on the 15th appends it after the month
                // slices.
                if (dayOfMonth != 1) {
                    sistemicImpactIntervalList.add(mtdInt);
                }

                // Receives the chain's root subsystem as the starting node, the chain entity, the
                // report interval, the selected tuple types, the automatic flag and the full
                // shared data.
                this.sistemicImpactreportLocalBean.persistData(
                        calculatorCache,
                        rootSubsystem,
                        chains,
                        intv,
                        sistemicImpactIntervalList,
                        mttToSelected,
                        isAutomatic,
                        data
                );
            } catch (RmesPropagationException ex) {
                this.LOG.error(ex);
            }
        } catch (Throwable tr) {
            this.LOG.error(tr);
        }
    }

    @Override
    public String getServiceName() {
        // Returns the simple class name, ServiceSistemicImpact, as the service name.
        return this.getClass().getSimpleName();
    }
}
