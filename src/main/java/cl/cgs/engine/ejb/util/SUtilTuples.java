package cl.cgs.engine.ejb.util;

import cl.cgs.engine.log.ILogger;
import cl.cgs.rmes.imported.Tuple;

import java.util.Date;
import java.util.List;

/**
 * Checks on the tuples of a repository.
 */
public final class SUtilTuples {

    private SUtilTuples() {
    }

    /**
     * Logs, prefixed with label, every tuple that starts after now (a future-dated detention).
     */
    public static void chechkTodayTupleList(ILogger log, List<Tuple> tuples, String label) {
        Date today = new Date();
        for (Tuple t : tuples) {
            if (t.getFromAsDate().after(today)) {
                log.error(label + " Tupla con fecha posterior: " + t);
            }
        }
    }
}
