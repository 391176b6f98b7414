package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.beans.config.proc.ConfProc;

import java.util.HashSet;

/**
 * One report-generation step. getServiceName labels its log lines and its control row.
 */
public interface IServiceReportCreator {
    
    void create(AutomatedReportsBeanServiceData data);
    
    String getServiceName();

    /**
     * Puts this step into the thread's set unless the plant's process configuration denies it by
     * name; without a configuration it is always added.
     */
    default void add(HashSet<IServiceReportCreator> hs, ConfProc cp) {
        if (cp == null || !cp.isDenied(getServiceName())) {
            hs.add(this);
        }
    }
}
