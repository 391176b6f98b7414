/*
 * Runs the weekly Pareto report. It builds a ReportDataPareto with ReportDataBuilder's week method
 * from the run data and the JPA controller, then passes it to the injected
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
public class ServiceParetoWeek implements IServiceReportCreator{

    private final ILogger LOG = new LoggerProcessTracker();

    @EJB FcRmesEngineJpaControllerLocal fcRmesEngineJpaControllerLocal;
    @EJB  ServicePareto servicePareto;
    
    
    @Override
    public void create(AutomatedReportsBeanServiceData data) {
        ReportDataBuilder reportDataBuilder = new ReportDataBuilder();
        // This is the same call as the monthly service except that it uses the builder's week
        // method; the other arguments come straight from the run data.
        ReportDataPareto dataParetoWeek = reportDataBuilder.buildReportDataParetoRawDetentionWeek(fcRmesEngineJpaControllerLocal, data.getCalculatorCache(), data.getChain(), data.getIntv(), 
                                                                                data.getPropagator(), data.getReports(), false);
        // Exceptions are not caught here, so a ReportRunTimeException from calculateAndSave
        // reaches the caller of create.
        servicePareto.calculateAndSave(dataParetoWeek);
    }

    @Override
    public String getServiceName() {
        return this.getClass().getSimpleName();
    }
    
}
