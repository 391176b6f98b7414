package cl.cgs.engine.ejb.local.services;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.util.SUtilBuilderControlProcesoNocturno;
import cl.cgs.engine.ejb.util.SUtilException;
import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerProcessTracker;

import java.util.HashSet;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Construye hilos para cada set de servicios.
 *
 */
@Stateless
public class ServiceThreadBuilder {

    private final ILogger LOGTrack = new LoggerProcessTracker();

    @EJB
    SUtilBuilderControlProcesoNocturno bcpn;

    /**
     * Returns a thread that has not been started. It runs the creators in HashSet iteration order,
     * with one control row for the whole thread and one for each creator.
     */
    public Thread buildThread(final String threadName, final HashSet<IServiceReportCreator> reportCreators, final AutomatedReportsBeanServiceData data, final int exceptionDeep) {

        return new Thread(new Runnable() {

            @Override
            public void run() {
                
                // Created before the loop so that finally always finishes it, even when a creator
                // throws.
                ControlProcesoNocturno cpn = buildCpn(data, threadName);
                
                try {

                    for (IServiceReportCreator reportCreator : reportCreators) {
                        LOGTrack.info("Iniciando: " + reportCreator.getServiceName());
                        // A creator's own row is finished only after create returns. If create
                        // throws, that row stays open and the remaining creators are skipped.
                        ControlProcesoNocturno cpn2 = buildCpn(data, reportCreator.getServiceName());
                        reportCreator.create(data);
                        bcpn.finishControlProcesoNocturno(cpn2);
                        LOGTrack.info("Finalizando: " + reportCreator.getServiceName());
                    }

                } catch (Error e) {
                    LOGTrack.error(e);
                    cpn.setError(Boolean.TRUE);
                    cpn.setTrace(SUtilException.getStackTrace(e, exceptionDeep));
                } finally {
                    bcpn.finishControlProcesoNocturno(cpn);
                }
            }
        });
    }
    
    private ControlProcesoNocturno buildCpn(AutomatedReportsBeanServiceData data, String threadName){
        
        Plantas planta = data.getPlanta();

        String nickname = planta.getNickname();
        
        Integer idPlanta = planta.getIdPlanta();
        Integer idReport = data.getReports().getIdReport();
                
        return bcpn.CreateControlProcesoNocturno(idPlanta, threadName, idReport, nickname);
                
    }

}
