package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T4 (categoria propia de log4j).
 */
public class LoggerProcessT4 extends LoggerWrapper {

	public LoggerProcessT4() {
		super(LoggerProcessT4.class);
	}
}
