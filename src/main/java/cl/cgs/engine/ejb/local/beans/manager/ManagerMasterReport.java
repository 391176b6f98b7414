/*
 * Writes one MasterReport row for a plant and report once the nightly control process for that
 * pair has finished. persistMasterReport is asynchronous, so the caller returns at once while the
 * bean polls ControlProcesoNocturnoDao. After the wait it copies the interval, the plant's report
 * hour and the collected cluster and report ids from the service data into a new entity. That
 * entity is persisted through utilDao.
 */
package cl.cgs.engine.ejb.local.beans.manager;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.jpa.MasterReport;
import cl.cgs.engine.jpa.controller.dao.ControlProcesoNocturnoDao;
import cl.cgs.engine.jpa.controller.dao.UtilDao;
import cl.cgs.engine.jpa.controller.dao.exeptions.ControlProcesoNocturnoDaoException;
import cl.cgs.engine.log.LoggerWrapper;

import java.util.Calendar;
import java.util.Date;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Stateless;

@Stateless
public class ManagerMasterReport {

    private static final LoggerWrapper LOG = new LoggerWrapper(ManagerMasterReport.class);

    @EJB
    ControlProcesoNocturnoDao controlProcesoNocturnoDao;

    @EJB
    UtilDao utilDao;

    @Asynchronous
    public void persistMasterReport(AutomatedReportsBeanServiceData data) throws ControlProcesoNocturnoDaoException, InterruptedException {
        Integer idPlanta = data.getPlanta().getIdPlanta();
        Integer idReport = data.getReports().getIdReport();

        // Checks every 120 000 ms (120 s) with no cap on attempts. An interrupt during the sleep
        // ends the wait with InterruptedException, and nothing is persisted.
        while (!controlProcesoNocturnoDao.isFinished(idPlanta, idReport)) {
            LOG.debug("Esperando 120 segundos para comprobar finalización del proceso");
            Thread.sleep(120_000);
        }

        MasterReport masterReport = new MasterReport();

        masterReport.setDesde(data.getIntv().getFromAsDate());
        // The generation time is taken when the wait ended, not when the call was made.
        masterReport.setGeneratedDate(new Date());
        masterReport.setHasta(data.getIntv().getToAsDate());
        masterReport.setHoraReporte(data.getPlanta().getHoraReporte());
        masterReport.setIdClusterReportDay(data.getIdClusterDay());
        masterReport.setIdClusterReportMonth(data.getIdClusterMonth());
        masterReport.setIdClusterReportMtd(data.getIdClusterMtd());
        masterReport.setIdClusterReportWeek(data.getIdClusterWeek());
        masterReport.setIdClusterReportYtd(data.getIdClusterYtd());
        masterReport.setIdReport(data.getReports().getIdReport());
        masterReport.setIdReportFmMonth(data.getIdReportFmMonth());
        masterReport.setIdReportFmWeek(data.getIdReportFmWeek());
        masterReport.setIdReportJkMonth(data.getIdReportJkMonth());
        masterReport.setIdReportJkWeek(data.getIdReportJkWeek());
        masterReport.setIdReportOeeMonth(data.getIdReportOeeMonth());
        masterReport.setIdReportOeeWeek(data.getIdReportOeeWeek());
        masterReport.setIdSir(data.getIdSir());
        masterReport.setIdReportRendimiento(data.getIdReportRendimiento());
        // Stores the server's default time zone ID at build time, not a zone taken from the plant.
        masterReport.setTimezone(Calendar.getInstance().getTimeZone().getID());

        utilDao.persist(masterReport);

        LOG.debug("MasterReport Persistido");

    }
}
