package cl.cgs.engine.log;

/**
 * Logger del hilo nocturno T6 (categoria propia de log4j).
 */
public class LoggerProcessT6 extends LoggerWrapper {

	public LoggerProcessT6() {
		super(LoggerProcessT6.class);
	}
}
