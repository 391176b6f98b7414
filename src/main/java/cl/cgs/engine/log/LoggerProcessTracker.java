package cl.cgs.engine.log;

/**
 * Logger de seguimiento de los procesos de calculo (categoria propia de log4j).
 */
public class LoggerProcessTracker extends LoggerWrapper {

	public LoggerProcessTracker() {
		super(LoggerProcessTracker.class);
	}
}
