package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;

/**
 * One report-generation step. getServiceName labels its log lines and its control row.
 */
public interface IServiceReportCreator {
    
    void create(AutomatedReportsBeanServiceData data);
    
    String getServiceName();
}
