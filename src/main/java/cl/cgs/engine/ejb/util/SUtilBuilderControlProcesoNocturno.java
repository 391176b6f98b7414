package cl.cgs.engine.ejb.util;

import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.controller.dao.ControlProcesoNocturnoDao;

import java.time.Duration;
import java.time.OffsetDateTime;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Control rows of the nightly process: one per worker thread and per report step. The master
 * report waits until every row of a report is finished.
 */
@Stateless
public class SUtilBuilderControlProcesoNocturno {

    @EJB
    ControlProcesoNocturnoDao controlProcesoNocturnoDao;

    /**
     * Persists a new, unfinished row started now.
     */
    public ControlProcesoNocturno CreateControlProcesoNocturno(Integer idPlanta, String threadName, Integer idReport, String nickPlanta) {
        ControlProcesoNocturno cpn = new ControlProcesoNocturno();
        cpn.setIdPlanta(idPlanta);
        cpn.setIdProceso(threadName);
        cpn.setThread(threadName);
        cpn.setIdReporte(idReport);
        cpn.setNickPlanta(nickPlanta);
        cpn.setFechaInicio(OffsetDateTime.now());
        cpn.setFinalizado(Boolean.FALSE);
        cpn.setError(Boolean.FALSE);
        controlProcesoNocturnoDao.persist(cpn);
        return cpn;
    }

    /**
     * Marks the row finished now, with its duration; error and trace stay as the caller set them.
     */
    public void finishControlProcesoNocturno(ControlProcesoNocturno cpn) {
        OffsetDateTime end = OffsetDateTime.now();
        cpn.setFechaTermino(end);
        if (cpn.getFechaInicio() != null) {
            Duration duration = Duration.between(cpn.getFechaInicio(), end);
            cpn.setTiempoHoras((int) duration.toHours());
            cpn.setTiempoMinutos((int) (duration.toMinutes() % 60));
        }
        cpn.setFinalizado(Boolean.TRUE);
        controlProcesoNocturnoDao.merge(cpn);
    }
}
