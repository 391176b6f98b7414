package cl.cgs.engine.ejb.util;

/**
 * Date names, indexed like the fields of Calendar.
 */
public final class SUtilDate {

    /**
     * Month names indexed by Calendar.MONTH (0 = enero).
     */
    public static final String[] monthName = {"enero", "febrero", "marzo", "abril", "mayo", "junio",
        "julio", "agosto", "septiembre", "octubre", "noviembre", "diciembre"};

    private SUtilDate() {
    }
}
