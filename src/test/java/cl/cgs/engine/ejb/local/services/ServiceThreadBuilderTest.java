/*
 * Checks that the thread ServiceThreadBuilder builds still closes every control row it opens when
 * a report creator throws, and marks the thread's own row as failed. Rows keeps those rows in two
 * in-memory lists and is set into the builder's bcpn field before buildThread runs. The test
 * starts the thread and joins it before it reads the lists.
 */
package cl.cgs.engine.ejb.local.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cl.cgs.engine.ejb.local.beans.AutomatedReportsBeanServiceData;
import cl.cgs.engine.ejb.util.SUtilBuilderControlProcesoNocturno;
import cl.cgs.engine.jpa.ControlProcesoNocturno;
import cl.cgs.engine.jpa.Plantas;
import cl.cgs.engine.jpa.Reports;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The control rows a report thread leaves: the master report waits until all of them are finished.
 */
class ServiceThreadBuilderTest {

    /** Keeps the rows in memory instead of the database. */
    static class Rows extends SUtilBuilderControlProcesoNocturno {
        /**
         * Rows are kept in creation order, so index 0 is the row buildThread opens for the thread
         * itself.
         */
        final List<ControlProcesoNocturno> created = new ArrayList<>();
        final List<ControlProcesoNocturno> finished = new ArrayList<>();

        @Override
        public ControlProcesoNocturno CreateControlProcesoNocturno(Integer idPlanta, String threadName, Integer idReport, String nickPlanta) {
            // Only the process id is copied from the arguments, so the assertions can check
            // getIdProceso and whatever flags the builder sets afterwards.
            ControlProcesoNocturno cpn = new ControlProcesoNocturno();
            cpn.setIdProceso(threadName);
            created.add(cpn);
            return cpn;
        }

        @Override
        public void finishControlProcesoNocturno(ControlProcesoNocturno cpn) {
            finished.add(cpn);
        }
    }

    /**
     * With fails set, create throws IllegalStateException. The given name is always returned as
     * the service name.
     */
    static IServiceReportCreator creator(String name, boolean fails) {
        return new IServiceReportCreator() {
            @Override
            public void create(AutomatedReportsBeanServiceData data) {
                if (fails) {
                    throw new IllegalStateException(name + " falla");
                }
            }

            @Override
            public String getServiceName() {
                return name;
            }
        };
    }

    @Test
    void aFailingCreatorStillFinishesItsRowAndTheThreadRowWithTheError() throws InterruptedException {
        Rows rows = new Rows();
        ServiceThreadBuilder stb = new ServiceThreadBuilder();
        // This must be set before buildThread, because the thread's row is already created inside
        // that call.
        stb.bcpn = rows;
        Plantas planta = new Plantas();
        planta.setIdPlanta(1);
        planta.setNickname("P1");
        Reports reports = new Reports();
        reports.setIdReport(10);
        AutomatedReportsBeanServiceData data = new AutomatedReportsBeanServiceData();
        data.setPlanta(planta);
        data.setReports(reports);
        HashSet<IServiceReportCreator> creators = new HashSet<>();
        creators.add(creator("Falla", true));

        // The last argument is passed through as exceptionDeep.
        Thread thread = stb.buildThread("T9", creators, data, 2);
        // The thread's own row exists before the thread runs.
        assertEquals(1, rows.created.size());

        thread.start();
        // join waits for the run to end and makes the worker's additions to the lists visible to
        // this thread.
        thread.join();

        // There are two rows: the thread's row and one more opened while the failing creator ran.
        assertEquals(2, rows.created.size());
        assertTrue(rows.finished.containsAll(rows.created));
        ControlProcesoNocturno threadRow = rows.created.get(0);
        assertEquals("T9", threadRow.getIdProceso());
        // getError is compared with Boolean.TRUE, so a null flag fails as well as false.
        assertEquals(Boolean.TRUE, threadRow.getError());
    }
}
