package cl.cgs.engine.ejb.services;

import cl.cgs.engine.jpa.controller.dao.UtilDao;
import cl.cgs.engine.log.ILogger;
import cl.cgs.engine.log.LoggerWrapper;

import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * Runs the database procedure that recomputes the lost-operation ("pérdidas operacionales") rows.
 * The old report flow calls it before its threads when the server configuration asks for the
 * lost-operation dates.
 */
@Stateless
public class ServicesSpPerdidasOperacionales {

    private static final ILogger LOG = new LoggerWrapper(ServicesSpPerdidasOperacionales.class);

    private static final String PROCEDURE = "sp_perdidas_operacionales";

    @EJB
    UtilDao utilDao;

    public boolean callPerdidasOperacionales() {
        boolean done = utilDao.executeProcedureNoParameters(PROCEDURE);
        LOG.info("Procedimiento " + PROCEDURE + " ejecutado: " + done);
        return done;
    }
}
