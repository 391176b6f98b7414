package cl.cgs.engine.ejb.legacy.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.local.services.mixmaint.ServiceMixMaint;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The maintenance mix step of the old report flow; the report service of the threaded flow does
 * the work.
 */
@Stateless
public class ServiceMixMtto {

    @EJB
    ServiceMixMaint serviceMixMaint;

    public void create(AutomatedReportsBeanServiceData data) {
        serviceMixMaint.create(data);
    }
}
