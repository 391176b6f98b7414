package cl.cgs.engine.ejb.util;

/**
 * Stack traces as text, for the control rows of the nightly process.
 */
public final class SUtilException {

    private SUtilException() {
    }

    /**
     * The trace of the exception and of its causes, at most deep exceptions of the chain.
     */
    public static String getStackTrace(Throwable throwable, int deep) {
        StringBuilder sb = new StringBuilder();
        Throwable t = throwable;
        for (int i = 0; t != null && i < deep; i++) {
            if (i > 0) {
                sb.append("Caused by: ");
            }
            sb.append(t).append('\n');
            for (StackTraceElement element : t.getStackTrace()) {
                sb.append("\tat ").append(element).append('\n');
            }
            t = t.getCause() == t ? null : t.getCause();
        }
        return sb.toString();
    }

    /**
     * The trace of the exception and of all its causes.
     */
    public static String getStackTrace(Throwable throwable) {
        return getStackTrace(throwable, Integer.MAX_VALUE);
    }
}
