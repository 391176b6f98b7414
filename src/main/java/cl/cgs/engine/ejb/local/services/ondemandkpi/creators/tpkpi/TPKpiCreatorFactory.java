/*
 * Maps a KPI code string to the matching creator bean. The container injects every creator here,
 * so callers pick a creator by code and then call create on it.
 */
package cl.cgs.engine.ejb.local.services.ondemandkpi.creators.tpkpi;

import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class TPKpiCreatorFactory {
    
    @EJB private TPKpiCreatorA tpKpiA;
    @EJB private TPKpiCreatorMTBF tpKpiMTBF;
    @EJB private TPKpiCreatorMTTR tpKpiMTTR;
    @EJB private TPKpiCreatorU tpKpiU;
    @EJB private TPKpiCreatorMcCount tpKpiCreatorMcCount;
    @EJB private TPKpiCreatorMcTime tpKpiCreatorMcTime;
    @EJB private TPKpiCreatorMpCount tpKpiCreatorMpCount;
    @EJB private TPKpiCreatorMpTime tpKpiCreatorMpTime;
    @EJB private TPKpiCreatorOEE tpKpiCreatorOEE;
    
    /**
     * Matching is by exact, case-sensitive code, so "A" selects availability but its display name
     * "Avail" does not. A null kpi makes the string switch throw NullPointerException.
     */
    public ITPKpiCreator createKpiCreator(final String kpi){
        ITPKpiCreator creator;
        switch(kpi){
            case ITPKpiCreator.A : creator = tpKpiA; break;
            case ITPKpiCreator.MTBF : creator = tpKpiMTBF; break;
            case ITPKpiCreator.MTTR : creator = tpKpiMTTR; break;
            case ITPKpiCreator.U : creator = tpKpiU; break;
            case ITPKpiCreator.MC_COUNT : creator = tpKpiCreatorMcCount; break;
            case ITPKpiCreator.MC_TIME : creator = tpKpiCreatorMcTime; break;
            case ITPKpiCreator.MP_COUNT : creator = tpKpiCreatorMpCount; break;
            case ITPKpiCreator.MP_TIME : creator = tpKpiCreatorMpTime; break;    
            case ITPKpiCreator.OEE : creator = tpKpiCreatorOEE; break;
            // An unknown code ends in an AssertionError, never a null creator. Adding a KPI
            // therefore needs a constant, an injected bean and a case here.
            default:
                throw new AssertionError();
        }
        return creator;
    }
}
