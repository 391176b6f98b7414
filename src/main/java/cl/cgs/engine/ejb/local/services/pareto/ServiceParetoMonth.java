/*
 * Runs the monthly Pareto report. It builds a ReportDataPareto with ReportDataBuilder's month
 * method from the run data and the JPA controller, then passes it to the injected
 * ServicePareto.calculateAndSave, which performs the calculation and persistence.
 */
package cl.cgs.engine.ejb.local.services.pareto;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataBuilder;
import cl.cgs.engine.ejb.local.beans.reportdata.ReportDataPareto;
import cl.cgs.engine.ejb.local.services.IServiceReportCreator;
import cl.cgs.engine.jpa.controller.local.FcRmesEngineJpaControllerLocal;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class ServiceParetoMonth implements IServiceReportCreator{
    
    private final ILogger LOG = new LoggerProcessTracker();

    @EJB FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB  ServicePareto servicePareto;
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
        // The builder receives the injected controller together with the cache, chain, interval,
        // propagator and report from the run data, plus a false flag.
        ReportDataPareto dataParetoMonth = reportDataBuilder.buildReportDataParetoRawDetentionMonth(fcRmesEngineJpaControllerLocal, data.getCalculatorCache(), data.getChain(), data.getIntv(), 
                                                                                                    data.getPropagator(), data.getReports(), false);
        // No exception is caught here, so a ReportRunTimeException from calculateAndSave reaches
        // the caller of create.
        servicePareto.calculateAndSave(dataParetoMonth);
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }
    
}
