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
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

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
     * with one control row for the whole thread and one for each creator. The thread's row is
     * committed on return (own transaction), so the master report, which waits in another
     * transaction, sees it unfinished and the worker can finish it.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public Thread buildThread(final String threadName, final HashSet<IServiceReportCreator> reportCreators, final AutomatedReportsBeanServiceData data, final int exceptionDeep) {

        // Created before the thread is returned, so the thread's row already exists, unfinished,
        // when the master report starts waiting for this report's rows to finish.
        final ControlProcesoNocturno cpn = buildCpn(data, threadName);

        return new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    for (IServiceReportCreator reportCreator : reportCreators) {
                        LOGTrack.info("Iniciando: " + reportCreator.getServiceName());
                        ControlProcesoNocturno cpn2 = buildCpn(data, reportCreator.getServiceName());
                        // A creator's own row is finished even when create throws; the remaining
                        // creators of the thread are then skipped.
                        try {
                            reportCreator.create(data);
                        } finally {
                            bcpn.finishControlProcesoNocturno(cpn2);
                        }
                        LOGTrack.info("Finalizando: " + reportCreator.getServiceName());
                    }

                } catch (Throwable e) {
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
