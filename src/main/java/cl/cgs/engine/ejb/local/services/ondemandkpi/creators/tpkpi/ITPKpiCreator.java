/*
 * Defines the contract every KPI creator bean fulfils: build one TPKpi from a ServiceCreatorData.
 * It also holds paired constants for each indicator, a short code that TPKpiCreatorFactory
 * switches on and a display name that the creators store in the TPKpi they return.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import cl.cgs.engine.ejb.local.services.ondemandkpi.creators.ServiceCreatorData;
import cl.cgs.engine.ejb.local.services.ondemandkpi.transporter.TPKpi;

public interface ITPKpiCreator {
    /**
     * Code and display name differ only for A and U. For every other pair the two strings are
     * identical.
     */
    public static final String A = "A";
    public static final String A_NAME = "Avail";
    
    public static final String U = "U";
    public static final String U_NAME = "Usage";
    
    public static final String MTBF = "MTBF";
    public static final String MTBF_NAME = "MTBF";
    
    public static final String MTTR = "MTTR";
    public static final String MTTR_NAME = "MTTR";
    
    public static final String MC_COUNT = "McCount";
    public static final String MC_COUNT_NAME = "McCount";
    
    public static final String MP_COUNT = "MpCount";
    public static final String MP_COUNT_NAME = "MpCount";
    
    public static final String MC_TIME = "McTime";
    public static final String MC_TIME_NAME = "McTime";
    
    public static final String MP_TIME = "MpTime";
    public static final String MP_TIME_NAME = "MpTime";
    
    public static final String OEE = "OEE";
    public static final String OEE_NAME = "OEE";
    
    public TPKpi create(ServiceCreatorData _scd);
}
